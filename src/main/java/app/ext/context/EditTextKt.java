package app.ext.context;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditTextKt {
   public static final void onTextChange(@NotNull AppCompatEditText receiver, @NotNull Function1<? super String, Unit> onTextChange) {
      receiver.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(@Nullable Editable s) {
         }

         @Override
         public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            onTextChange.invoke(String.valueOf(s));
         }
      });
   }

   public static final void requestFocusAndSelectToEnd(@NotNull AppCompatEditText receiver) {
      receiver.requestFocus();
      receiver.setSelection(String.valueOf(receiver.getText()).length());
   }
}
