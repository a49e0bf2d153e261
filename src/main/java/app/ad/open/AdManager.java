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

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
   bv = {1, 0, 3},
   d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u000b\u0018\0 \"2\u00020\u0001:\u0001#B\u0007\u00a2\u0006\u0004\b \u0010!J\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J#\u0010\u000b\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00040\t\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001d\u0010\u000f\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\r\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u001d\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014J1\u0010\u0017\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00040\t2\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00040\t\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u000f\u0010\u001a\u001a\u0004\u0018\u00010\u0019\u00a2\u0006\u0004\b\u001a\u0010\u001bJ#\u0010\u001d\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u00040\t\u00a2\u0006\u0004\b\u001d\u0010\fJ#\u0010\u001f\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\f\u0010\u001e\u001a\b\u0012\u0004\u0012\u00020\u00040\t\u00a2\u0006\u0004\b\u001f\u0010\f\u00a8\u0006$",
   d2 = {"Ld/b/a/a/a/c/a;", "", "Landroid/content/Context;", "context", "Lh/j2;", "g", "(Landroid/content/Context;)V", "Landroid/app/Activity;", "activity", "Lkotlin/Function0;", "action", "i", "(Landroid/app/Activity;Lh/b3/v/a;)V", "Landroid/view/ViewGroup;", "bannerAdsContainer", "d", "(Landroid/content/Context;Landroid/view/ViewGroup;)V", "Ld/b/a/a/a/c/j/a;", "adView", "e", "(Landroid/content/Context;Ld/b/a/a/a/c/j/a;)V", "onLoaded", "onLoadedFailed", "h", "(Landroid/app/Activity;Lh/b3/v/a;Lh/b3/v/a;)V", "", "c", "()Ljava/lang/Boolean;", "onClaim", "j", "actions", "f", "<init>", "()V", "b", "a", "app_release"},
   k = 1,
   mv = {1, 4, 2}
)
*/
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

   /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"d/b/a/a/a/c/a$a", "", "Ld/b/a/a/a/c/a;", "a", "()Ld/b/a/a/a/c/a;", "mInstance", "Ld/b/a/a/a/c/a;", "<init>", "()V", "app_release"},
      k = 1,
      mv = {1, 4, 2}
   )
   */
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
