/*
 * Wraps the inflated item_mini_playlist layout and holds typed references to a check box view, a
 * subtitle label and a title label. inflate builds the layout and hands its root to bind. bind
 * finds each view by id and creates the binding only when all three exist, so no public field of
 * an instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class ItemMiniPlaylistBinding implements ViewBinding {
  /**
   * Layout root. The cast in bind means a root that is not a LinearLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any type-specific use needs a cast by the caller.
   */
  @NonNull
  public final View checkBox;

  @NonNull
  public final AppCompatTextView playlistSubtitle;

  @NonNull
  public final AppCompatTextView playlistTitle;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ItemMiniPlaylistBinding(@NonNull LinearLayout rootView, @NonNull View checkBox,
      @NonNull AppCompatTextView playlistSubtitle, @NonNull AppCompatTextView playlistTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.playlistSubtitle = playlistSubtitle;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Attachment is left to the addView below.
    View root = inflater.inflate(R.layout.item_mini_playlist, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniPlaylistBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.checkBox;
      View checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.playlistSubtitle;
      AppCompatTextView playlistSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistSubtitle == null) {
        break missingId;
      }

      id = R.id.playlistTitle;
      AppCompatTextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemMiniPlaylistBinding((LinearLayout) rootView, checkBox, playlistSubtitle,
          playlistTitle);
    }
    // id names the first view that was not found. If checkBox is present but playlistSubtitle is
    // not, the error names playlistSubtitle and playlistTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
