package app.ext.context;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0006\u001a%\u0010\u0005\u001a\u00020\u0003*\u00020\u00002\u0012\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001\u00a2\u0006\u0004\b\u0005\u0010\u0006\u001a\u0011\u0010\u0007\u001a\u00020\u0003*\u00020\0\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Landroidx/appcompat/widget/AppCompatEditText;", "Lkotlin/Function1;", "", "Lh/j2;", "onTextChange", "a", "(Landroidx/appcompat/widget/AppCompatEditText;Lh/b3/v/l;)V", "b", "(Landroidx/appcompat/widget/AppCompatEditText;)V", "app_release"}, k = 2, mv = {1, 4, 2})
*/
public final class EditTextKt {
   public static final void onTextChange(@NotNull AppCompatEditText receiver, @NotNull Function1<? super String, Unit> onTextChange) {
      Intrinsics.checkNotNullParameter(receiver, "$this$onTextChange");
      Intrinsics.checkNotNullParameter(onTextChange, "onTextChange");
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
      Intrinsics.checkNotNullParameter(receiver, "$this$requestFocusAndSelectToEnd");
      receiver.requestFocus();
      receiver.setSelection(String.valueOf(receiver.getText()).length());
   }
}
