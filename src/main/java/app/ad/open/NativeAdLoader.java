package app.ad.open;

import android.content.Context;

import com.melsarex.tub.music.two.R;

import app.ad.open.view.NativeAdView2;
import app.util.AppLogger;
import app.ext.context.AdViewHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\u0018\0 \r2\u00020\u0001:\u0001\u000eB\u0007¢\u0006\u0004\b\u000b\u0010\fJ/\u0010\t\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0010\b\u0002\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006¢\u0006\u0004\b\t\u0010\n¨\u0006\u000f"}, d2 = {"Ld/b/a/a/a/c/f;", "", "Landroid/content/Context;", "context", "Ld/b/a/a/a/c/j/a;", "adView", "Lkotlin/Function0;", "Lh/j2;", "onLoaded", "c", "(Landroid/content/Context;Ld/b/a/a/a/c/j/a;Lh/b3/v/a;)V", "<init>", "()V", "b", "a", "app_release"}, k = 1, mv = {1, 4, 2})
*/
public final class NativeAdLoader {
    @NotNull
    public static final Companion Companion = new Companion();
    private static NativeAdLoader mInstance;

    public final void loadNativeAd(@NotNull Context context, @NotNull NativeAdView2 adView, @Nullable Function0<Unit> onLoaded) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adView, "adView");
        AdConfig instance = AdConfig.provider.getInstance();
        if (instance != null && !instance.isAdEnabled()) {
            AdViewHelper.gone(adView);
            return;
        }
        AdClickTracker tracker = AdClickTracker.Companion.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            AdViewHelper.gone(adView);
            return;
        }
        String string = context.getString(R.string.ad_native_id);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ad_native_id)");
        new AdLoader.Builder(context, string).forNativeAd(new NativeAdLoadedListener(adView, onLoaded)).withAdListener(new NativeAdEventListener(adView)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
    }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @h0(bv = {1, 0, 3}, d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0004\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n¢\u0006\u0004\b\u0004\u0010\u0005"}, d2 = {"Ld/f/b/c/b/o0/b;", "kotlin.jvm.PlatformType", "nativeAd", "Lh/j2;", "a", "(Ld/f/b/c/b/o0/b;)V"}, k = 3, mv = {1, 4, 2})
    */
    public static final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        public final NativeAdView2 adView;
        public final Function0<Unit> onLoaded;

        public NativeAdLoadedListener(NativeAdView2 adView, Function0<Unit> onLoaded) {
            this.adView = adView;
            this.onLoaded = onLoaded;
        }

        @Override
        public final void onNativeAdLoaded(NativeAd nativeAd) {
            NativeAdView2 view = this.adView;
            Intrinsics.checkNotNullExpressionValue(nativeAd, "nativeAd");
            view.setNativeAd(nativeAd);
            AdViewHelper.visible(this.adView);
            Function0<Unit> callback = this.onLoaded;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @h0(bv = {1, 0, 3}, d1 = {"\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\n\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016¢\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0007\u001a\u00020\u0004H\u0016¢\u0006\u0004\b\u0007\u0010\b¨\u0006\t"}, d2 = {"d/b/a/a/a/c/f$c", "Ld/f/b/c/b/c;", "Ld/f/b/c/b/o;", "p0", "Lh/j2;", "E", "(Ld/f/b/c/b/o;)V", "s", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    */
    public static final class NativeAdEventListener extends AdListener {
        public final NativeAdView2 adView;

        public NativeAdEventListener(NativeAdView2 adView) {
            this.adView = adView;
        }

        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError adError) {
            Intrinsics.checkNotNullParameter(adError, "p0");
            super.onAdFailedToLoad(adError);
            AppLogger.log("load native ad failed : code = " + adError);
            AdViewHelper.gone(this.adView);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            AppLogger.log("on native ad clicked jdoe");
            StringBuilder builder = new StringBuilder().append("click count = ");
            AdClickTracker.Companion companion = AdClickTracker.Companion;
            AdClickTracker instance = companion.getInstance();
            builder.append(instance != null ? Integer.valueOf(instance.getClickCount()) : null);
            AppLogger.log(builder.toString());
            AdClickTracker instance2 = companion.getInstance();
            // The click is counted; once it hits the limit, the ad is hidden and its view released
            if (Intrinsics.areEqual(instance2 != null ? Boolean.valueOf(instance2.trackClick()) : null, Boolean.TRUE)) {
                AdViewHelper.gone(this.adView);
                this.adView.getAdView().destroy();
            }
        }
    }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @h0(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t"}, d2 = {"d/b/a/a/a/c/f$a", "", "Ld/b/a/a/a/c/f;", "a", "()Ld/b/a/a/a/c/f;", "mInstance", "Ld/b/a/a/a/c/f;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    */
    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final NativeAdLoader getInstance() {
            if (NativeAdLoader.mInstance == null) {
                NativeAdLoader.mInstance = new NativeAdLoader();
            }
            return NativeAdLoader.mInstance;
        }
    }
}
