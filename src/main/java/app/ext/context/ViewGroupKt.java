package app.ext.context;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.melsarex.tub.music.two.MainApplication;

import app.util.ScreenUtils;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewGroupKt {
   public static final void fixToSize(@NotNull ViewGroup receiver, float inSize, @Nullable Float ratio) {
      float screenWidth = ScreenUtils.getScreenWidth();
      Resources resources = MainApplication.Companion.getContext().getResources();
      if (!(screenWidth > inSize + 20 * resources.getDisplayMetrics().density)) {
         inSize = screenWidth - 32 * resources.getDisplayMetrics().density;
      }

      receiver.getLayoutParams().width = MathKt.roundToInt(inSize);
      if (ratio != null) {
         receiver.getLayoutParams().height = MathKt.roundToInt(inSize / ratio);
      }

   }
}
