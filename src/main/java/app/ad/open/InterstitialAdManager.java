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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
   bv = {1, 0, 3},
   d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u00162\u00020\u0001:\u0001\u0011B\u0007\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0004\b\b\u0010\tJ#\u0010\u000e\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00070\f\u00a2\u0006\u0004\b\u000e\u0010\u000fR\u0018\u0010\u0013\u001a\u0004\u0018\u00010\u00108\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0017",
   d2 = {"Ld/b/a/a/a/c/e;", "", "", "e", "()Z", "Landroid/content/Context;", "context", "Lh/j2;", "f", "(Landroid/content/Context;)V", "Landroid/app/Activity;", "activity", "Lkotlin/Function0;", "action", "g", "(Landroid/app/Activity;Lh/b3/v/a;)V", "Ld/f/b/c/b/m0/a;", "a", "Ld/f/b/c/b/m0/a;", "mInterAd", "<init>", "()V", "c", "app_release"},
   k = 1,
   mv = {1, 4, 2}
)
*/
public final class InterstitialAdManager {
   private static InterstitialAdManager instance;
   @NotNull
   public static final InterstitialAdManagerCompanion Companion = new InterstitialAdManagerCompanion(null);
   private InterstitialAd interstitialAd;

   public static final InterstitialAdManager getInstance() {
      if (InterstitialAdManager.instance == null) {
         InterstitialAdManager.instance = new InterstitialAdManager();
      }
      return InterstitialAdManager.instance;
   }

   public static final InterstitialAd getInterstitialAd(InterstitialAdManager manager) {
      return manager.interstitialAd;
   }

   public static final void setInstance(InterstitialAdManager manager) {
      InterstitialAdManager.instance = manager;
   }

   public static final void setInterstitialAd(InterstitialAdManager manager, InterstitialAd interstitialAd) {
      manager.interstitialAd = interstitialAd;
   }

   private final boolean shouldShowInterstitial() {
      AdConfig adConfig = AdConfig.provider.getInstance();
      if (adConfig != null && !adConfig.isAdEnabled()) {
         return false;
      }

      AdClickTracker adClickTracker = AdClickTracker.Companion.getInstance();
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

      // The interval is in seconds, 180 when no config is available.
      AdConfig config = AdConfig.provider.getInstance();
      long interval = (config != null ? config.getInterstitialInterval() : 180) * 1000L;
      return System.currentTimeMillis() - lastShownTime > interval;
   }

   public final void loadAd(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (this.interstitialAd == null) {
         AdRequest adRequest = (new AdRequest.Builder()).build();
         String adUnitId = context.getString(R.string.ad_inter_id);
         Intrinsics.checkNotNullExpressionValue(adUnitId, "context.getString(R.string.ad_inter_id)");
         InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError adError) {
               Intrinsics.checkNotNullParameter(adError, "adError");
               InterstitialAdManager.setInterstitialAd(InterstitialAdManager.this, null);
               AppLogger.log("on load inter ad error : " + adError.getMessage());
            }

            @Override
            public void onAdLoaded(@NotNull InterstitialAd interstitialAd) {
               Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
               InterstitialAdManager.setInterstitialAd(InterstitialAdManager.this, interstitialAd);
               AppLogger.log("on inter ad loaded");
            }
         });
      }

   }

   public final void showAd(@NotNull final Activity activity, @NotNull final Function0<Unit> action) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(action, "action");
      if (!this.shouldShowInterstitial()) {
         action.invoke();
      } else {
         InterstitialAd ad = this.interstitialAd;
         if (ad != null) {
            if (ad != null) {
               ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                     AppLogger.log("onAdDismissedFullScreenContent");
                     AppSettings appSettings = AppSettings.Companion.getInstance();
                     if (appSettings != null) {
                        appSettings.saveInterAdShowTime();
                     }

                     InterstitialAdManager.setInterstitialAd(InterstitialAdManager.this, null);
                     action.invoke();
                     InterstitialAdManager.this.loadAd(activity);
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(@Nullable AdError adError) {
                     InterstitialAdManager.setInterstitialAd(InterstitialAdManager.this, null);
                     action.invoke();
                     AppLogger.log("onAdFailedToShowFullScreenContent");
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                     AppLogger.log("onAdShowedFullScreenContent");
                  }
               });
            }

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

   /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"d/b/a/a/a/c/e$a", "", "Ld/b/a/a/a/c/e;", "a", "()Ld/b/a/a/a/c/e;", "mInstance", "Ld/b/a/a/a/c/e;", "<init>", "()V", "app_release"},
      k = 1,
      mv = {1, 4, 2}
   )
   */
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

      public InterstitialAdManagerCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
