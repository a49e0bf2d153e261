package app.ext.context;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.melsarex.tub.music.two.MainApplication;

import app.util.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a'\u0010\u0005\u001a\u00020\u0004*\u00020\u00002\b\b\u0002\u0010\u0002\u001a\u00020\u00012\n\b\u0002\u0010\u0003\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"},
   d2 = {"Landroid/view/ViewGroup;", "", "inSize", "ratio", "Lh/j2;", "a", "(Landroid/view/ViewGroup;FLjava/lang/Float;)V", "app_release"}, k = 2, mv = {1, 4, 2})
*/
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
