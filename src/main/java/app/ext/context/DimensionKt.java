package app.ext.context;

import android.content.res.Resources;

import com.melsarex.tub.music.two.MainApplication;

import org.jetbrains.annotations.NotNull;

public final class DimensionKt {
   @NotNull
   public static final String formatFloat(float value, int numberDigitAfterDot) {
      return String.format("%." + numberDigitAfterDot + 'f', value);
   }

   public static final float getDp(float value) {
      Resources resources = MainApplication.Companion.getContext().getResources();
      return value * resources.getDisplayMetrics().density;
   }

   public static final float getDp(int value) {
      Resources resources = MainApplication.Companion.getContext().getResources();
      return value * resources.getDisplayMetrics().density;
   }
}
