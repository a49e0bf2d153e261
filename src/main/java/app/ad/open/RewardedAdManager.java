package app.ad.open;

import android.app.Activity;

import com.melsarex.tub.music.two.R;

import app.util.AppLogger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardedAdManager {
    @NotNull
    public static final Companion Companion = new Companion();
    private static RewardedAdManager mInstance;
    private RewardedAd mRewardedAd;

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final RewardedAdManager getInstance() {
            if (RewardedAdManager.mInstance == null) {
                RewardedAdManager.mInstance = new RewardedAdManager();
            }
            return RewardedAdManager.mInstance;
        }
    }

    // A reward ad may be shown again once the configured interval (in minutes) has passed since the last one
    public final boolean canShowRewardedAd() {
        AdConfig config = AdConfig.getInstance();
        if (config != null && !config.isAdEnabled()) {
            return false;
        }
        AppSettings settings = AppSettings.Companion.getInstance();
        long rewardAdShowTime = settings != null ? settings.getRewardAdShowTime() : -1L;
        if (rewardAdShowTime < 0) {
            return true;
        }
        AdConfig intervalConfig = AdConfig.getInstance();
        long interval = (intervalConfig != null ? intervalConfig.getRewardAdIntervalMinutes() : 30L) * 60 * 1000L;
        return Math.abs(System.currentTimeMillis() - rewardAdShowTime) > interval;
    }

    public final void loadRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onLoaded, @NotNull Function0<Unit> onLoadFailed) {
        AdConfig config = AdConfig.getInstance();
        if (config != null && !config.isAdEnabled()) {
            onLoadFailed.invoke();
            return;
        }
        AdClickTracker tracker = AdClickTracker.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            onLoadFailed.invoke();
            return;
        }
        if (this.mRewardedAd != null) {
            onLoaded.invoke();
            return;
        }
        String adUnitId = activity.getString(R.string.ad_reward);
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NotNull RewardedAd ad) {
                super.onAdLoaded(ad);
                mRewardedAd = ad;
                onLoaded.invoke();
                AppLogger.log("on reward loaded");
            }

            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError adError) {
                onLoadFailed.invoke();
                AppLogger.log("on reward load failed : " + adError.getMessage());
            }
        };
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), loadCallback);
    }

    public final void showRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onClaim) {
        OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(@NotNull RewardItem reward) {
                onClaim.invoke();
                AppSettings settings = AppSettings.Companion.getInstance();
                if (settings != null) {
                    settings.saveRewardAdShowTime();
                }
                mRewardedAd = null;
            }
        };
        RewardedAd rewardedAd = this.mRewardedAd;
        if (rewardedAd != null) {
            rewardedAd.show(activity, rewardListener);
            // An ad shows once, whether or not the user earns its reward.
            this.mRewardedAd = null;
        }
    }
}
