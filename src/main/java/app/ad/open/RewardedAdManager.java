package app.ad.open;

import android.app.Activity;

import com.melsarex.tub.music.two.R;

import app.util.AppLogger;

import d.f.b.c.b.o;
import d.f.b.c.b.x;

import h.b3.w.k0;
import h.h0;
import h.j2;

import l.d.a.d_2;
import l.d.a.e_2;

@h0(bv = {1, 0, 3}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u00162\u00020\u0001:\u0001\u0011B\u0007¢\u0006\u0004\b\u0014\u0010\u0015J1\u0010\b\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004¢\u0006\u0004\b\b\u0010\tJ#\u0010\u000b\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004¢\u0006\u0004\b\u000b\u0010\fJ\r\u0010\u000e\u001a\u00020\r¢\u0006\u0004\b\u000e\u0010\u000fR\u0018\u0010\u0013\u001a\u0004\u0018\u00010\u00108\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0011\u0010\u0012¨\u0006\u0017"}, d2 = {"Ld/b/a/a/a/c/h;", "", "Landroid/app/Activity;", "activity", "Lkotlin/Function0;", "Lh/j2;", "onLoaded", "onLoadFailed", "f", "(Landroid/app/Activity;Lh/b3/v/a;Lh/b3/v/a;)V", "onClaim", "g", "(Landroid/app/Activity;Lh/b3/v/a;)V", "", "e", "()Z", "Ld/f/b/c/b/s0/c;", "a", "Ld/f/b/c/b/s0/c;", "mRewardedAd", "<init>", "()V", "c", "app_release"}, k = 1, mv = {1, 4, 2})
public final class RewardedAdManager {
    @d_2
    public static final Companion companion = new Companion();
    private static RewardedAdManager mInstance;
    private d.f.b.c.b.s0.c_2 mRewardedAd;

    @h0(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t"}, d2 = {"d/b/a/a/a/c/h$a", "", "Ld/b/a/a/a/c/h;", "a", "()Ld/b/a/a/a/c/h;", "mInstance", "Ld/b/a/a/a/c/h;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        @e_2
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
        AppSettings settings = AppSettings.companion.getInstance();
        long rewardAdShowTime = settings != null ? settings.getRewardAdShowTime() : -1L;
        if (rewardAdShowTime < 0) {
            return true;
        }
        AdConfig intervalConfig = AdConfig.provider.getInstance();
        long interval = (intervalConfig != null ? intervalConfig.getRewardAdIntervalMinutes() : 30L) * 60 * 1000L;
        return Math.abs(System.currentTimeMillis() - rewardAdShowTime) > interval;
    }

    public final void loadRewardedAd(@d_2 Activity activity, @d_2 h.b3.v.a<j2> onLoaded, @d_2 h.b3.v.a<j2> onLoadFailed) {
        k0.p(activity, "activity");
        k0.p(onLoaded, "onLoaded");
        k0.p(onLoadFailed, "onLoadFailed");
        AdConfig config = AdConfig.provider.getInstance();
        if (config != null && !config.isAdEnabled()) {
            onLoadFailed.l();
            return;
        }
        AdClickTracker tracker = AdClickTracker.companion.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            onLoadFailed.l();
            return;
        }
        if (this.mRewardedAd != null) {
            onLoaded.l();
            return;
        }
        String string = activity.getString(R.string.ad_reward);
        k0.o(string, "activity.getString(R.string.ad_reward)");
        d.f.b.c.b.s0.e_2 loadCallback = new d.f.b.c.b.s0.e_2() {
            @Override
            public void b(@d_2 d.f.b.c.b.s0.c_2 ad) {
                k0.p(ad, "ad");
                super.b(ad);
                mRewardedAd = ad;
                onLoaded.l();
                AppLogger.logSink.log("on reward loaded");
            }

            @Override
            public void d(@d_2 o adError) {
                k0.p(adError, "adError");
                onLoadFailed.l();
                AppLogger.logSink.log("on reward load failed : " + adError.g());
            }
        };
        d.f.b.c.b.s0.c_2.j(activity, string, new d.f.b.c.b.f_2.a().f(), loadCallback);
    }

    public final void showRewardedAd(@d_2 Activity activity, @d_2 h.b3.v.a<j2> onClaim) {
        k0.p(activity, "activity");
        k0.p(onClaim, "onClaim");
        x rewardListener = new x() {
            @Override
            public final void a(@d_2 d.f.b.c.b.s0.b_2 it) {
                k0.p(it, "it");
                onClaim.l();
                AppSettings settings = AppSettings.companion.getInstance();
                if (settings != null) {
                    settings.saveRewardAdShowTime();
                }
                mRewardedAd = null;
            }
        };
        d.f.b.c.b.s0.c_2 rewardedAd = this.mRewardedAd;
        if (rewardedAd != null) {
            rewardedAd.s(activity, rewardListener);
        }
    }
}
