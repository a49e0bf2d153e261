package app.ad.open;

import android.content.Context;

import com.melsarex.tub.music.two.R;

import app.ad.open.view.BaseNativeAdView;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdLoader {
    @NotNull
    public static final Companion Companion = new Companion();
    private static NativeAdLoader mInstance;

    public final void loadNativeAd(@NotNull Context context, @NotNull BaseNativeAdView adView, @Nullable Function0<Unit> onLoaded) {
        AdConfig config = AdConfig.getInstance();
        if (config != null && !config.isAdEnabled()) {
            AdViewHelper.gone(adView);
            return;
        }
        AdClickTracker tracker = AdClickTracker.getInstance();
        if (tracker != null && tracker.isClickLimitReached()) {
            AdViewHelper.gone(adView);
            return;
        }
        String adUnitId = context.getString(R.string.ad_native_id);
        new AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAdLoadedListener(adView, onLoaded)).withAdListener(new NativeAdEventListener(adView)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
    }

    public static final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        public final BaseNativeAdView adView;
        public final Function0<Unit> onLoaded;

        public NativeAdLoadedListener(BaseNativeAdView adView, Function0<Unit> onLoaded) {
            this.adView = adView;
            this.onLoaded = onLoaded;
        }

        @Override
        public final void onNativeAdLoaded(NativeAd nativeAd) {
            this.adView.setNativeAd(nativeAd);
            AdViewHelper.visible(this.adView);
            Function0<Unit> callback = this.onLoaded;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public static final class NativeAdEventListener extends AdListener {
        public final BaseNativeAdView adView;

        public NativeAdEventListener(BaseNativeAdView adView) {
            this.adView = adView;
        }

        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            AppLogger.log("load native ad failed : code = " + adError);
            AdViewHelper.gone(this.adView);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            AppLogger.log("on native ad clicked jdoe");
            StringBuilder builder = new StringBuilder().append("click count = ");
            AdClickTracker tracker = AdClickTracker.getInstance();
            builder.append(tracker != null ? Integer.valueOf(tracker.getClickCount()) : null);
            AppLogger.log(builder.toString());
            // The click is counted; once it hits the limit, the ad is hidden and its view released
            if (tracker != null && tracker.trackClick()) {
                AdViewHelper.gone(this.adView);
                this.adView.getAdView().destroy();
            }
        }
    }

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
