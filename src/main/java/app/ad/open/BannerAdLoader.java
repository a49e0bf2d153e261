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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
   bv = {1, 0, 3},
   d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u000e2\u00020\u0001:\u0001\u000fB\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001d\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0004\b\n\u0010\u000b\u00a8\u0006\u0010",
   d2 = {"Ld/b/a/a/a/c/c;", "", "Landroid/content/Context;", "context", "Ld/f/b/c/b/g;", "c", "(Landroid/content/Context;)Ld/f/b/c/b/g;", "Landroid/view/ViewGroup;", "bannerAdsContainer", "Lh/j2;", "d", "(Landroid/content/Context;Landroid/view/ViewGroup;)V", "<init>", "()V", "b", "a", "app_release"},
   k = 1,
   mv = {1, 4, 2}
)
*/
public final class BannerAdLoader {
   private static BannerAdLoader instance;
   @NotNull
   public static final Companion Companion = new Companion(null);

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
      AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (screenUtils.getScreenWidth() / screenUtils.getDensity()));
      Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026rAdSize(context, adWidth)");
      return adSize;
   }

   public final void loadBanner(@NotNull Context context, @NotNull ViewGroup bannerAdsContainer) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(bannerAdsContainer, "bannerAdsContainer");
      AdConfig adConfig = AdConfig.provider.getInstance();
      if (adConfig != null && !adConfig.isAdEnabled()) {
         AdViewHelper.gone(bannerAdsContainer);
      } else {
         AdClickTracker adClickTracker = AdClickTracker.Companion.getInstance();
         if (adClickTracker != null && adClickTracker.isClickLimitReached()) {
            AdViewHelper.gone(bannerAdsContainer);
         } else {
            AppLogger.log("load banner");
            AdViewHelper.visible(bannerAdsContainer);
            AdView adView = new AdView(context);
            adView.setAdUnitId(context.getString(R.string.ad_banner_id));
            adView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            adView.setAdSize(this.getAdSize(context));
            ViewGroup.LayoutParams layoutParams = bannerAdsContainer.getLayoutParams();
            AdSize adSize = adView.getAdSize();
            Intrinsics.checkNotNullExpressionValue(adSize, "adView.adSize");
            int height = adSize.getHeight();
            Resources resources = MainApplication.Companion.getContext().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
            // Reserve the banner's height in pixels before it loads.
            layoutParams.height = MathKt.roundToInt(resources.getDisplayMetrics().density * height);
            bannerAdsContainer.addView(adView);
            AdRequest adRequest = (new AdRequest.Builder()).build();
            adView.setAdListener(new BannerAdListener(bannerAdsContainer, adView));
            adView.loadAd(adRequest);
         }
      }
   }

   /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"d/b/a/a/a/c/c$a", "", "Ld/b/a/a/a/c/c;", "a", "()Ld/b/a/a/a/c/c;", "mInstance", "Ld/b/a/a/a/c/c;", "<init>", "()V", "app_release"},
      k = 1,
      mv = {1, 4, 2}
   )
   */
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

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
