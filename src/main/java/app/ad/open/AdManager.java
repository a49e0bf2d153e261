package app.ad.open;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ad.open.view.BaseNativeAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdManager {
   private static AdManager instance;
   @NotNull
   public static final Companion Companion = new Companion();

   public static final AdManager getInstance() {
      if (instance == null) {
         instance = new AdManager();
      }
      return instance;
   }

   public static final void setInstance(AdManager adManager) {
      instance = adManager;
   }

   @Nullable
   public final Boolean canShowRewardedAd() {
      RewardedAdManager rewardedAdManager = RewardedAdManager.Companion.getInstance();
      return rewardedAdManager != null ? Boolean.valueOf(rewardedAdManager.canShowRewardedAd()) : null;
   }

   public final void loadBannerAd(@NotNull Context context, @NotNull ViewGroup bannerAdsContainer) {
      BannerAdLoader bannerAdLoader = BannerAdLoader.Companion.getInstance();
      if (bannerAdLoader != null) {
         bannerAdLoader.loadBanner(context, bannerAdsContainer);
      }

   }

   public final void loadNativeAd(@NotNull Context context, @NotNull BaseNativeAdView adView) {
      NativeAdLoader nativeAdLoader = NativeAdLoader.Companion.getInstance();
      if (nativeAdLoader != null) {
         nativeAdLoader.loadNativeAd(context, adView, null);
      }

   }

   public final void showOpenAd(@NotNull Activity activity, @NotNull Function0<Unit> actions) {
      OpenAdManager openAdManager = OpenAdManager.Companion.getProvider().getInstance();
      if (openAdManager != null) {
         openAdManager.loadAndShowOpenAd(activity, actions);
      }

   }

   public final void loadInterstitialAd(@NotNull Context context) {
      InterstitialAdManager interstitialAdManager = InterstitialAdManager.Companion.getInstance();
      if (interstitialAdManager != null) {
         interstitialAdManager.loadAd(context);
      }

   }

   public final void loadRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onLoaded, @NotNull Function0<Unit> onLoadFailed) {
      RewardedAdManager rewardedAdManager = RewardedAdManager.Companion.getInstance();
      if (rewardedAdManager != null) {
         rewardedAdManager.loadRewardedAd(activity, onLoaded, onLoadFailed);
      }

   }

   public final void showInterstitialAd(@NotNull Activity activity, @NotNull Function0<Unit> action) {
      InterstitialAdManager interstitialAdManager = InterstitialAdManager.Companion.getInstance();
      if (interstitialAdManager != null) {
         interstitialAdManager.showAd(activity, action);
      }

   }

   public final void showRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onClaim) {
      RewardedAdManager rewardedAdManager = RewardedAdManager.Companion.getInstance();
      if (rewardedAdManager != null) {
         rewardedAdManager.showRewardedAd(activity, onClaim);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final AdManager getInstance() {
         if (AdManager.getInstance() == null) {
            AdManager.setInstance(new AdManager());
         }

         return AdManager.getInstance();
      }
   }
}
