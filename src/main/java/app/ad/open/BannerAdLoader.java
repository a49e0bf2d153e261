package app.ad.open;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ext.context.AdViewHelper;
import app.util.AppLogger;
import app.util.ScreenUtils;

import com.melsarex.tub.music.two.MainApplication;
import com.melsarex.tub.music.two.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAdLoader {
   private static BannerAdLoader instance;
   @NotNull
   public static final Companion Companion = new Companion();

   public static final BannerAdLoader getInstance() {
      if (instance == null) {
         instance = new BannerAdLoader();
      }
      return instance;
   }

   public static final void setInstance(BannerAdLoader bannerAdLoader) {
      instance = bannerAdLoader;
   }

   // Adaptive banner size for the screen width in dp.
   private final AdSize getAdSize(Context context) {
      ScreenUtils screenUtils = ScreenUtils.INSTANCE;
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (screenUtils.getScreenWidth() / screenUtils.getDensity()));
   }

   public final void loadBanner(@NotNull Context context, @NotNull ViewGroup bannerAdsContainer) {
      AdConfig adConfig = AdConfig.getInstance();
      if (adConfig != null && !adConfig.isAdEnabled()) {
         AdViewHelper.gone(bannerAdsContainer);
      } else {
         AdClickTracker adClickTracker = AdClickTracker.getInstance();
         if (adClickTracker != null && adClickTracker.isClickLimitReached()) {
            AdViewHelper.gone(bannerAdsContainer);
         } else {
            AppLogger.log("load banner");
            AdViewHelper.visible(bannerAdsContainer);
            AdView adView = new AdView(context);
            adView.setAdUnitId(context.getString(R.string.ad_banner_id));
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            adView.setAdSize(this.getAdSize(context));
            ViewGroup.LayoutParams layoutParams = bannerAdsContainer.getLayoutParams();
            AdSize adSize = adView.getAdSize();
            int height = adSize.getHeight();
            Resources resources = MainApplication.Companion.getContext().getResources();
            // Reserve the banner's height in pixels before it loads.
            layoutParams.height = MathKt.roundToInt(resources.getDisplayMetrics().density * height);
            bannerAdsContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new BannerAdListener(bannerAdsContainer, adView));
            adView.loadAd(adRequest);
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      @Nullable
      public final BannerAdLoader getInstance() {
         if (BannerAdLoader.getInstance() == null) {
            BannerAdLoader.setInstance(new BannerAdLoader());
         }

         return BannerAdLoader.getInstance();
      }
   }
}
