package app.ext.context;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.melsarex.tub.music.two.MainApplication;

import app.util.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewGroupKt {
   public static final void fixToSize(@NotNull ViewGroup receiver, float inSize, @Nullable Float ratio) {
      Intrinsics.checkNotNullParameter(receiver, "$this$fixToSize");
      float screenWidth = ScreenUtils.getScreenWidth();
      MainApplication.Companion companion = MainApplication.Companion;
      Resources resources = companion.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
      if (!(screenWidth > inSize + (float)20 * resources.getDisplayMetrics().density)) {
         resources = companion.getContext().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
         inSize = screenWidth - (float)32 * resources.getDisplayMetrics().density;
      }

      receiver.getLayoutParams().width = MathKt.roundToInt(inSize);
      if (ratio != null) {
         float ratioValue = ratio;
         receiver.getLayoutParams().height = MathKt.roundToInt(inSize / ratioValue);
      }

   }

   // Applies the default arguments: a width of 380dp and no ratio.
   public static void fixToSize$default(ViewGroup receiver, float inSize, Float ratio, int mask, Object marker) {
      if ((mask & 1) != 0) {
         Resources resources = MainApplication.Companion.getContext().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
         inSize = (float)380 * resources.getDisplayMetrics().density;
      }

      if ((mask & 2) != 0) {
         ratio = (Float)null;
      }

      fixToSize(receiver, inSize, ratio);
   }
}
