package app.ad.open;

import android.view.View;
import android.view.ViewGroup;

import app.ext.context.AdViewHelper;
import app.util.AppLogger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.NotNull;

public final class BannerAdListener extends AdListener {
   public final ViewGroup container;
   public final AdView adView;

   public BannerAdListener(ViewGroup container, AdView adView) {
      this.container = container;
      this.adView = adView;
   }

   @Override
   public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
      super.onAdFailedToLoad(loadAdError);
      AdViewHelper.gone(container);
      AppLogger.log("load banner failed : " + loadAdError.getMessage());
   }

   @Override
   public void onAdLoaded() {
      super.onAdLoaded();
      container.setVisibility(View.VISIBLE);
   }

   @Override
   public void onAdClicked() {
      super.onAdClicked();
      AppLogger.log("on banner ad clicked");
      AdClickTracker adClickTracker = AdClickTracker.getInstance();
      if (adClickTracker != null && adClickTracker.trackClick()) {
         adView.destroy();
         container.removeAllViews();
         AdViewHelper.gone(container);
      }

   }
}
