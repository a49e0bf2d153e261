/*
 * Wraps the inflated item_song layout and holds typed references to six views: a time label
 * container, a menu button image, title and subtitle labels, a thumbnail and a time label. inflate
 * creates the layout and hands its root to bind. bind looks up each view by id in a fixed order
 * and builds the binding only when all six are present, so every public field of an instance is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

public final class ItemSongBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to RelativeLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as its own field besides timeLabel, so callers can act on the container as a whole, for
   * example its visibility.
   */
  @NonNull
  public final LinearLayout labelTimeContainer;

  @NonNull
  public final AppCompatImageView moreMenuButton;

  @NonNull
  public final AppCompatTextView songTile;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final CornerImageView thumbImage;

  @NonNull
  public final AppCompatTextView timeLabel;

  /**
   * Private, so only bind creates instances, after all six views have been found.
   */
  private ItemSongBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout labelTimeContainer, @NonNull AppCompatImageView moreMenuButton,
      @NonNull AppCompatTextView songTile, @NonNull AppCompatTextView subTitle,
      @NonNull CornerImageView thumbImage, @NonNull AppCompatTextView timeLabel) {
    this.rootView = rootView;
    this.labelTimeContainer = labelTimeContainer;
    this.moreMenuButton = moreMenuButton;
    this.songTile = songTile;
    this.subTitle = subTitle;
    this.thumbImage = thumbImage;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so the root joins a parent only through the
    // addView below.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    // Requesting attachment with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order, and the first one that fails stops the rest.
      id = R.id.labelTimeContainer;
      LinearLayout labelTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeContainer == null) {
        break missingId;
      }

      id = R.id.moreMenuButton;
      AppCompatImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.songTile;
      AppCompatTextView songTile = ViewBindings.findChildViewById(rootView, id);
      if (songTile == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      CornerImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      AppCompatTextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ItemSongBinding((RelativeLayout) rootView, labelTimeContainer, moreMenuButton,
          songTile, subTitle, thumbImage, timeLabel);
    }
    // id holds the first missing id. For example, if the first five views are found but timeLabel
    // is not, the message names timeLabel. If labelTimeContainer is missing, no other view is
    // looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
