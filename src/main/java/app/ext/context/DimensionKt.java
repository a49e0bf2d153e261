package app.ext.context;

import android.content.res.Resources;

import com.melsarex.tub.music.two.MainApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0012\n\u0002\u0010\u0007\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\b\u001a\u0019\u0010\u0004\u001a\u00020\u0003*\u00020\u00002\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0004\u0010\u0005\"\u0018\u0010\b\u001a\u00020\0*\u00020\u00018\u00c6\u0002@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0007\"\u0018\u0010\b\u001a\u00020\0*\u00020\08\u00c6\u0002@\u0006\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000b"},
   d2 = {"", "", "numberDigitAfterDot", "", "a", "(FI)Ljava/lang/String;", "c", "(I)F", "dp", "b", "(F)F", "app_release"}, k = 2, mv = {1, 4, 2})
*/
public final class DimensionKt {
   @NotNull
   public static final String formatFloat(float $this$formatFloat, int numberDigitAfterDot) {
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      String formatted = String.format("%." + numberDigitAfterDot + 'f', Arrays.copyOf(new Object[]{$this$formatFloat}, 1));
      Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
      return formatted;
   }

   public static final float getDp(float value) {
      Resources resources = MainApplication.Companion.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
      return value * resources.getDisplayMetrics().density;
   }

   public static final float getDp(int value) {
      Resources resources = MainApplication.Companion.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
      return (float)value * resources.getDisplayMetrics().density;
   }
}
