package app.ad.open;

import android.app.Activity;
import android.content.Context;

import app.util.AppLogger;

import com.melsarex.tub.music.two.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialAdManager {
   private static InterstitialAdManager instance;
   @NotNull
   public static final InterstitialAdManagerCompanion Companion = new InterstitialAdManagerCompanion();
   private InterstitialAd interstitialAd;

   public static final InterstitialAdManager getInstance() {
      if (InterstitialAdManager.instance == null) {
         InterstitialAdManager.instance = new InterstitialAdManager();
      }
      return InterstitialAdManager.instance;
   }

   public static final void setInstance(InterstitialAdManager manager) {
      InterstitialAdManager.instance = manager;
   }

   public static final void setInterstitialAd(InterstitialAdManager manager, InterstitialAd interstitialAd) {
      manager.interstitialAd = interstitialAd;
   }

   private final boolean shouldShowInterstitial() {
      AdConfig adConfig = AdConfig.getInstance();
      if (adConfig != null && !adConfig.isAdEnabled()) {
         return false;
      }

      AdClickTracker adClickTracker = AdClickTracker.getInstance();
      if (adClickTracker != null && adClickTracker.isClickLimitReached()) {
         return false;
      }

      AppSettings appSettings = AppSettings.Companion.getInstance();
      long lastShownTime;
      if (appSettings != null) {
         lastShownTime = appSettings.getInterAdShowTime();
      } else {
         lastShownTime = -1L;
      }

      if (lastShownTime < 0L) {
         return true;
      }

      // The interval is in seconds.
      AdConfig config = AdConfig.getInstance();
      long interval = (config != null ? config.getInterstitialInterval() : 180) * 1000L;
      return System.currentTimeMillis() - lastShownTime > interval;
   }

   public final void loadAd(@NotNull Context context) {
      if (this.interstitialAd == null) {
         AdRequest adRequest = new AdRequest.Builder().build();
         String adUnitId = context.getString(R.string.ad_inter_id);
         InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError adError) {
               interstitialAd = null;
               AppLogger.log("on load inter ad error : " + adError.getMessage());
            }

            @Override
            public void onAdLoaded(@NotNull InterstitialAd interstitialAd) {
               InterstitialAdManager.this.interstitialAd = interstitialAd;
               AppLogger.log("on inter ad loaded");
            }
         });
      }

   }

   public final void showAd(@NotNull final Activity activity, @NotNull final Function0<Unit> action) {
      if (!this.shouldShowInterstitial()) {
         action.invoke();
      } else {
         InterstitialAd ad = this.interstitialAd;
         if (ad != null) {
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public void onAdDismissedFullScreenContent() {
                  AppLogger.log("onAdDismissedFullScreenContent");
                  AppSettings appSettings = AppSettings.Companion.getInstance();
                  if (appSettings != null) {
                     appSettings.saveInterAdShowTime();
                  }

                  interstitialAd = null;
                  action.invoke();
                  InterstitialAdManager.this.loadAd(activity);
               }

               @Override
               public void onAdFailedToShowFullScreenContent(@Nullable AdError adError) {
                  interstitialAd = null;
                  action.invoke();
                  AppLogger.log("onAdFailedToShowFullScreenContent");
               }

               @Override
               public void onAdShowedFullScreenContent() {
                  AppLogger.log("onAdShowedFullScreenContent");
               }
            });

            ad = this.interstitialAd;
            if (ad != null) {
               ad.show(activity);
            }
         } else {
            this.loadAd(activity);
            action.invoke();
         }
      }

   }

   public static final class InterstitialAdManagerCompanion {
      private InterstitialAdManagerCompanion() {
      }

      @Nullable
      public final InterstitialAdManager getInstance() {
         if (InterstitialAdManager.getInstance() == null) {
            InterstitialAdManager.setInstance(new InterstitialAdManager());
         }

         return InterstitialAdManager.getInstance();
      }
   }
}
