/*
 * Wraps the inflated item_playlist_in_main layout and holds typed references to a play-all label,
 * a title label, a thumbnail and a subtitle label. inflate creates the layout and passes its root
 * to bind. bind looks up the four views by id in order and builds the binding only when each is
 * found, so every public field of an instance is non-null.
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
import com.melsarex.tub.music.two.custom_view.CornerImageView;

public final class ItemPlaylistInMainBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a text view, so whatever acts as the play-all control is a label in the layout.
   */
  @NonNull
  public final AppCompatTextView buttonPlayAll;

  @NonNull
  public final AppCompatTextView playlistSongTitle;

  @NonNull
  public final CornerImageView playlistThumb;

  @NonNull
  public final AppCompatTextView subTitle;

  /**
   * Private, so only bind creates instances, once all four views are present.
   */
  private ItemPlaylistInMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonPlayAll, @NonNull AppCompatTextView playlistSongTitle,
      @NonNull CornerImageView playlistThumb, @NonNull AppCompatTextView subTitle) {
    this.rootView = rootView;
    this.buttonPlayAll = buttonPlayAll;
    this.playlistSongTitle = playlistSongTitle;
    this.playlistThumb = playlistThumb;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistInMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistInMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.item_playlist_in_main, parent, false);
    // Attachment with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistInMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.buttonPlayAll;
      AppCompatTextView buttonPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayAll == null) {
        break missingId;
      }

      id = R.id.playlistSongTitle;
      AppCompatTextView playlistSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistSongTitle == null) {
        break missingId;
      }

      id = R.id.playlistThumb;
      CornerImageView playlistThumb = ViewBindings.findChildViewById(rootView, id);
      if (playlistThumb == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only when buttonPlayAll, playlistSongTitle, playlistThumb and subTitle were all
      // found.
      return new ItemPlaylistInMainBinding((LinearLayout) rootView, buttonPlayAll,
          playlistSongTitle, playlistThumb, subTitle);
    }
    // id holds the first failing id in lookup order. For example, if the first two views exist but
    // playlistThumb does not, the message names playlistThumb and subTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
