/*
 * Wraps the inflated item_download_multi_song layout and holds typed references to a check box
 * view, a size label, a thumbnail and a title label. inflate builds the layout and passes its root
 * to bind. bind looks up the four views by id in order and builds the binding only if none is
 * missing, so every public field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

public final class ItemDownloadMultiSongBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to RelativeLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers cast it themselves if they need a more specific widget API.
   */
  @NonNull
  public final View checkBox;

  @NonNull
  public final AppCompatTextView contentSizeLabel;

  @NonNull
  public final CornerImageView imageThumb;

  @NonNull
  public final AppCompatTextView songTile;

  /**
   * Private, so only bind creates instances, after all four views have been found.
   */
  private ItemDownloadMultiSongBinding(@NonNull RelativeLayout rootView, @NonNull View checkBox,
      @NonNull AppCompatTextView contentSizeLabel, @NonNull CornerImageView imageThumb,
      @NonNull AppCompatTextView songTile) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentSizeLabel = contentSizeLabel;
    this.imageThumb = imageThumb;
    this.songTile = songTile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadMultiSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadMultiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The optional addView below does the attaching
    // instead.
    View root = inflater.inflate(R.layout.item_download_multi_song, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMultiSongBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.checkBox;
      View checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contentSizeLabel;
      AppCompatTextView contentSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentSizeLabel == null) {
        break missingId;
      }

      id = R.id.imageThumb;
      CornerImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.songTile;
      AppCompatTextView songTile = ViewBindings.findChildViewById(rootView, id);
      if (songTile == null) {
        break missingId;
      }

      // Reached only when checkBox, contentSizeLabel, imageThumb and songTile were all found.
      return new ItemDownloadMultiSongBinding((RelativeLayout) rootView, checkBox, contentSizeLabel,
          imageThumb, songTile);
    }
    // id holds the first missing id in lookup order. For example, with checkBox and
    // contentSizeLabel present but imageThumb absent, the message names imageThumb and songTile is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
