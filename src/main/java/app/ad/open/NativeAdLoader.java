package app.ad.open;

import android.content.Context;

import com.melsarex.tub.music.two.R;

import app.ad.open.view.NativeAdView2;
import app.util.AppLogger;
import app.ext.context.AdViewHelper;

import d.f.b.c.b.o;

import h.b3.w.k0;
import h.h0;
import h.j2;

import l.d.a.d_2;
import l.d.a.e_2;

@h0(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\u0018\0 \r2\u00020\u0001:\u0001\u000eB\u0007¢\u0006\u0004\b\u000b\u0010\fJ/\u0010\t\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0010\b\u0002\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006¢\u0006\u0004\b\t\u0010\n¨\u0006\u000f"}, d2 = {"Ld/b/a/a/a/c/f;", "", "Landroid/content/Context;", "context", "Ld/b/a/a/a/c/j/a;", "adView", "Lkotlin/Function0;", "Lh/j2;", "onLoaded", "c", "(Landroid/content/Context;Ld/b/a/a/a/c/j/a;Lh/b3/v/a;)V", "<init>", "()V", "b", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class NativeAdLoader {
    @d_2
    public static final Companion companion = new Companion();
    private static NativeAdLoader mInstance;

    public final void loadNativeAd(@d_2 Context context, @d_2 NativeAdView2 adView, @e_2 h.b3.v.a<j2> onLoaded) {
        k0.p(context, "context");
        k0.p(adView, "adView");
        AdConfig instance = AdConfig.provider.getInstance();
        if (instance != null && !instance.isAdEnabled()) {
            AdViewHelper.gone(adView);
            return;
        }
        AdClickTracker tracker = AdClickTracker.companion.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            AdViewHelper.gone(adView);
            return;
        }
        String string = context.getString(R.string.ad_native_id);
        k0.o(string, "context.getString(R.string.ad_native_id)");
        new d.f.b.c.b.e_2.a(context, string).g(new NativeAdLoadedListener(adView, onLoaded)).j(new NativeAdEventListener(adView)).n(new d.f.b.c.b.o0.d_2.b_2().a()).a().c(new d.f.b.c.b.f_2.a().f());
    }

    @h0(bv = {1, 0, 3}, d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0004\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n¢\u0006\u0004\b\u0004\u0010\u0005"}, d2 = {"Ld/f/b/c/b/o0/b;", "kotlin.jvm.PlatformType", "nativeAd", "Lh/j2;", "a", "(Ld/f/b/c/b/o0/b;)V"}, k = 3, mv = {1, 4, 2})
    public static final class NativeAdLoadedListener implements d.f.b.c.b.o0.b_2.c_2 {
        public final NativeAdView2 adView;
        public final h.b3.v.a onLoaded;

        public NativeAdLoadedListener(NativeAdView2 adView, h.b3.v.a onLoaded) {
            this.adView = adView;
            this.onLoaded = onLoaded;
        }

        @Override
        public final void a(d.f.b.c.b.o0.b_2 nativeAd) {
            NativeAdView2 view = this.adView;
            k0.o(nativeAd, "nativeAd");
            view.setNativeAd(nativeAd);
            AdViewHelper.visible(this.adView);
            h.b3.v.a callback = this.onLoaded;
            if (callback != null) {
                callback.l();
            }
        }
    }

    @h0(bv = {1, 0, 3}, d1 = {"\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\n\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016¢\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0007\u001a\u00020\u0004H\u0016¢\u0006\u0004\b\u0007\u0010\b¨\u0006\t"}, d2 = {"d/b/a/a/a/c/f$c", "Ld/f/b/c/b/c;", "Ld/f/b/c/b/o;", "p0", "Lh/j2;", "E", "(Ld/f/b/c/b/o;)V", "s", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class NativeAdEventListener extends d.f.b.c.b.c_2 {
        public final NativeAdView2 adView;

        public NativeAdEventListener(NativeAdView2 adView) {
            this.adView = adView;
        }

        @Override
        public void E(@d_2 o adError) {
            k0.p(adError, "p0");
            super.E(adError);
            AppLogger.logSink.log("load native ad failed : code = " + adError);
            d.f.d.v.d_2.d().f("load native ad failed : code = " + adError);
            AdViewHelper.gone(this.adView);
        }

        @Override
        public void s() {
            super.s();
            AppLogger appLogger = AppLogger.logSink;
            appLogger.log("on native ad clicked jdoe");
            StringBuilder builder = new StringBuilder().append("click count = ");
            AdClickTracker.Companion companion = AdClickTracker.companion;
            AdClickTracker instance = companion.getInstance();
            builder.append(instance != null ? Integer.valueOf(instance.getClickCount()) : null);
            appLogger.log(builder.toString());
            AdClickTracker instance2 = companion.getInstance();
            // Once the click limit is hit, the ad is hidden and its view released
            if (k0.g(instance2 != null ? Boolean.valueOf(instance2.isAdBlocked()) : null, Boolean.TRUE)) {
                AdViewHelper.gone(this.adView);
                this.adView.getAdView().a();
            }
        }
    }

    @h0(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t"}, d2 = {"d/b/a/a/a/c/f$a", "", "Ld/b/a/a/a/c/f;", "a", "()Ld/b/a/a/a/c/f;", "mInstance", "Ld/b/a/a/a/c/f;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        @e_2
        public final NativeAdLoader getInstance() {
            if (NativeAdLoader.mInstance == null) {
                NativeAdLoader.mInstance = new NativeAdLoader();
            }
            return NativeAdLoader.mInstance;
        }
    }
}
