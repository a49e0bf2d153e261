/*
 * Wraps the inflated item_song_skeleton layout and holds a typed reference to its single thumbnail
 * image. inflate builds the layout and passes its root to bind, which creates the binding only if
 * the thumbnail is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

public final class ItemSongSkeletonBinding implements ViewBinding {
  /**
   * Layout root. A root that is not a RelativeLayout fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CornerImageView thumbImage;

  /**
   * Private, so instances come only from bind once the thumbnail exists.
   */
  private ItemSongSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull CornerImageView thumbImage) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does so only when asked.
    View root = inflater.inflate(R.layout.item_song_skeleton, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongSkeletonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // There is only one lookup, so if the code reaches the throw below, id is always
      // thumbImage's id.
      id = R.id.thumbImage;
      CornerImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new ItemSongSkeletonBinding((RelativeLayout) rootView, thumbImage);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
