/*
 * Wraps the dialog_notice layout and exposes its FrameLayout root and six required child views as
 * typed fields. Calls through either inflate overload reach bind. bind checks each view by ID in a
 * fixed order and throws a NullPointerException naming the first one absent. The public fields
 * give callers the title, the contentString text view, the content container, blackView and the
 * two buttons without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class NoticeDialogBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. bind requires the root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackView;

  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonOk;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatTextView contentString;

  @NonNull
  public final AppCompatTextView title;

  private NoticeDialogBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonOk,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView contentString,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.contentContainer = contentContainer;
    this.contentString = contentString;
    this.title = title;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and its layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is kept off during inflation so the method gets the layout root back. It attaches
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the message after the block names the view that failed.
    int id;
    // The lookups run in the order listed, and the first null ends the block. A layout missing
    // several views is reported only by the earliest one.
    missingId: {
      id = R.id.blackView;
      View blackView = ViewBindings.findChildViewById(rootView, id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      AppCompatTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentString;
      AppCompatTextView contentString = ViewBindings.findChildViewById(rootView, id);
      if (contentString == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new NoticeDialogBinding((FrameLayout) rootView, blackView, buttonCancel, buttonOk,
          contentContainer, contentString, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
