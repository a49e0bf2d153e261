package app.ext.context;

import android.content.res.Resources;

import com.melsarex.tub.music.two.MainApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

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
