package app.ad.open;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ad.open.view.NativeAdView2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdManager {
   private static AdManager instance;
   @NotNull
   public static final Companion Companion = new Companion(null);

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
   public final Boolean isRewardedAdLoaded() {
      RewardedAdManager rewardedAdManager = RewardedAdManager.Companion.getInstance();
      return rewardedAdManager != null ? Boolean.valueOf(rewardedAdManager.canShowRewardedAd()) : null;
   }

   public final void loadBannerAd(@NotNull Context context, @NotNull ViewGroup bannerAdsContainer) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(bannerAdsContainer, "bannerAdsContainer");
      BannerAdLoader bannerAdLoader = BannerAdLoader.Companion.getInstance();
      if (bannerAdLoader != null) {
         bannerAdLoader.loadBanner(context, bannerAdsContainer);
      }

   }

   public final void loadNativeAd(@NotNull Context context, @NotNull NativeAdView2 adView) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(adView, "adView");
      NativeAdLoader nativeAdLoader = NativeAdLoader.Companion.getInstance();
      if (nativeAdLoader != null) {
         nativeAdLoader.loadNativeAd(context, adView, null);
      }

   }

   public final void showOpenAd(@NotNull Activity activity, @NotNull Function0<Unit> actions) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(actions, "actions");
      OpenAdManager openAdManager = OpenAdManager.Companion.getProvider().getInstance();
      if (openAdManager != null) {
         openAdManager.loadAndShowOpenAd(activity, actions);
      }

   }

   public final void loadInterstitialAd(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      InterstitialAdManager interstitialAdManager = InterstitialAdManager.Companion.getInstance();
      if (interstitialAdManager != null) {
         interstitialAdManager.loadAd(context);
      }

   }

   public final void loadRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onLoaded, @NotNull Function0<Unit> onLoadedFailed) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
      Intrinsics.checkNotNullParameter(onLoadedFailed, "onLoadedFailed");
      RewardedAdManager rewardedAdManager = RewardedAdManager.Companion.getInstance();
      if (rewardedAdManager != null) {
         rewardedAdManager.loadRewardedAd(activity, onLoaded, onLoadedFailed);
      }

   }

   public final void showInterstitialAd(@NotNull Activity activity, @NotNull Function0<Unit> action) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(action, "action");
      InterstitialAdManager interstitialAdManager = InterstitialAdManager.Companion.getInstance();
      if (interstitialAdManager != null) {
         interstitialAdManager.showAd(activity, action);
      }

   }

   public final void showRewardedAd(@NotNull Activity activity, @NotNull Function0<Unit> onClaim) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(onClaim, "onClaim");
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

         AdManager adManager = AdManager.getInstance();
         Intrinsics.checkNotNull(adManager);
         return adManager;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
