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
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u00162\u00020\u0001:\u0001\u0011B\u0007¢\u0006\u0004\b\u0014\u0010\u0015J1\u0010\b\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004¢\u0006\u0004\b\b\u0010\tJ#\u0010\u000b\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004¢\u0006\u0004\b\u000b\u0010\fJ\r\u0010\u000e\u001a\u00020\r¢\u0006\u0004\b\u000e\u0010\u000fR\u0018\u0010\u0013\u001a\u0004\u0018\u00010\u00108\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0011\u0010\u0012¨\u0006\u0017"}, d2 = {"Ld/b/a/a/a/c/h;", "", "Landroid/app/Activity;", "activity", "Lkotlin/Function0;", "Lh/j2;", "onLoaded", "onLoadFailed", "f", "(Landroid/app/Activity;Lh/b3/v/a;Lh/b3/v/a;)V", "onClaim", "g", "(Landroid/app/Activity;Lh/b3/v/a;)V", "", "e", "()Z", "Ld/f/b/c/b/s0/c;", "a", "Ld/f/b/c/b/s0/c;", "mRewardedAd", "<init>", "()V", "c", "app_release"}, k = 1, mv = {1, 4, 2})
*/
public final class RewardedAdManager {
    @NotNull
    public static final Companion Companion = new Companion();
    private static RewardedAdManager mInstance;
    private RewardedAd mRewardedAd;

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @h0(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t"}, d2 = {"d/b/a/a/a/c/h$a", "", "Ld/b/a/a/a/c/h;", "a", "()Ld/b/a/a/a/c/h;", "mInstance", "Ld/b/a/a/a/c/h;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    */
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
        AdConfig config = AdConfig.provider.getInstance();
        if (config != null && !config.isAdEnabled()) {
            return false;
        }
        AppSettings settings = AppSettings.Companion.getInstance();
        long rewardAdShowTime = settings != null ? settings.getRewardAdShowTime() : -1L;
        if (rewardAdShowTime < 0) {
            return true;
        }
        AdConfig intervalConfig = AdConfig.provider.getInstance();
        long interval = (intervalConfig != null ? intervalConfig.getRewardAdIntervalMinutes() : 30L) * 60 * 1000L;
        return Math.abs(System.currentTimeMillis() - rewardAdShowTime) > interval;
    }

    public final void loadRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onLoaded, @NotNull Function0<Unit> onLoadFailed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
        Intrinsics.checkNotNullParameter(onLoadFailed, "onLoadFailed");
        AdConfig config = AdConfig.provider.getInstance();
        if (config != null && !config.isAdEnabled()) {
            onLoadFailed.invoke();
            return;
        }
        AdClickTracker tracker = AdClickTracker.Companion.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            onLoadFailed.invoke();
            return;
        }
        if (this.mRewardedAd != null) {
            onLoaded.invoke();
            return;
        }
        String string = activity.getString(R.string.ad_reward);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.ad_reward)");
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NotNull RewardedAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                super.onAdLoaded(ad);
                mRewardedAd = ad;
                onLoaded.invoke();
                AppLogger.log("on reward loaded");
            }

            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                onLoadFailed.invoke();
                AppLogger.log("on reward load failed : " + adError.getMessage());
            }
        };
        RewardedAd.load(activity, string, new AdRequest.Builder().build(), loadCallback);
    }

    public final void showRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onClaim) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onClaim, "onClaim");
        OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(@NotNull RewardItem it) {
                Intrinsics.checkNotNullParameter(it, "it");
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
