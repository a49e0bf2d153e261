/*
 * Wraps the inflated item_search_suggest_text layout and holds typed references to two image views
 * and a query label. inflate builds the layout and passes its root to bind. bind looks up the
 * three views by id and creates the binding only if all are present, so each public field of an
 * instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class ItemSearchSuggestTextBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to RelativeLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final AppCompatImageView historyIcon;

  @NonNull
  public final AppCompatTextView inQueryLabel;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ItemSearchSuggestTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView editIcon, @NonNull AppCompatImageView historyIcon,
      @NonNull AppCompatTextView inQueryLabel) {
    this.rootView = rootView;
    this.editIcon = editIcon;
    this.historyIcon = historyIcon;
    this.inQueryLabel = inQueryLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSuggestTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSuggestTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. Only the addView below attaches the root.
    View root = inflater.inflate(R.layout.item_search_suggest_text, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSuggestTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.editIcon;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.historyIcon;
      AppCompatImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.inQueryLabel;
      AppCompatTextView inQueryLabel = ViewBindings.findChildViewById(rootView, id);
      if (inQueryLabel == null) {
        break missingId;
      }

      // Reached only when editIcon, historyIcon and inQueryLabel were all found.
      return new ItemSearchSuggestTextBinding((RelativeLayout) rootView, editIcon, historyIcon,
          inQueryLabel);
    }
    // id holds the first id not found. For example, if editIcon exists but historyIcon does not,
    // the message names historyIcon and inQueryLabel is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
