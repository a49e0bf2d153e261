package app.ad.open;

import android.view.ViewGroup;

import app.ext.context.AdViewHelper;
import app.util.AppLogger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
   bv = {1, 0, 3},
   d1 = "\0\u0016\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\b\n\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u0017\u0010\b\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\n",
   d2 = {"d/b/a/a/a/c/c$b", "Ld/f/b/c/b/c;", "Lh/j2;", "J", "()V", "s", "Ld/f/b/c/b/o;", "p0", "E", "(Ld/f/b/c/b/o;)V", "app_release"},
   k = 1,
   mv = {1, 4, 2}
)
*/
public final class BannerAdListener extends AdListener {
   public final ViewGroup container;
   public final AdView adView;

   public BannerAdListener(ViewGroup container, AdView adView) {
      this.container = container;
      this.adView = adView;
   }

   @Override
   public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
      Intrinsics.checkNotNullParameter(loadAdError, "p0");
      super.onAdFailedToLoad(loadAdError);
      AdViewHelper.gone(container);
      AppLogger.log("load banner failed : " + loadAdError.getMessage());
   }

   @Override
   public void onAdLoaded() {
      super.onAdLoaded();
      container.setVisibility(0);
   }

   @Override
   public void onAdClicked() {
      super.onAdClicked();
      AppLogger.log("on banner ad clicked");
      AdClickTracker adClickTracker = AdClickTracker.Companion.getInstance();
      if (Intrinsics.areEqual(adClickTracker != null ? Boolean.valueOf(adClickTracker.trackClick()) : null, Boolean.TRUE)) {
         adView.destroy();
         container.removeAllViews();
         AdViewHelper.gone(container);
      }

   }
}
