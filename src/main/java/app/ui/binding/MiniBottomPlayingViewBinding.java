/*
 * Gives typed access to the seven views of the mini bottom playing layout: a close button, a
 * play/pause button, a time progress view, a title, a subtitle, the container holding the titles,
 * and a thumbnail. inflate builds the hierarchy and passes its root to bind. bind finds each child
 * by id in a fixed order and throws on the first one missing. The root must be a LinearLayout,
 * which bind casts only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;
import com.melsarex.tub.music.two.custom_view.SimpleProgressBar;

/**
 * Implementing ViewBinding exposes the inflated root through getRoot, with the LinearLayout type
 * kept.
 */
public final class MiniBottomPlayingViewBinding implements ViewBinding {
  /**
   * This is the layout root, cast in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView icPlayAndPause;

  @NonNull
  public final SimpleProgressBar simpleTimeProgress;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final CornerImageView thumbView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The constructor is private, so instances come only from bind, with every view already checked
   * non-null.
   */
  private MiniBottomPlayingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatImageView icPlayAndPause,
      @NonNull SimpleProgressBar simpleTimeProgress, @NonNull AppCompatTextView subTitle,
      @NonNull CornerImageView thumbView, @NonNull LinearLayout titleContainer,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.icPlayAndPause = icPlayAndPause;
    this.simpleTimeProgress = simpleTimeProgress;
    this.subTitle = subTitle;
    this.thumbView = thumbView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, so bind gets that root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_mini_bottom_playing_view, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if a required child is missing, the root is left
      // in the parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding bind(@NonNull View rootView) {
    // The current lookup id is kept here, so after a break it names the view that was not found.
    int id;
    // In this labeled block, any failed lookup jumps past the constructor to the error path.
    missingId: {
      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Several ids end in InNowPlaying while their fields drop that suffix; for example,
      // icPlayAndPauseInNowPlaying fills icPlayAndPause.
      id = R.id.icPlayAndPauseInNowPlaying;
      AppCompatImageView icPlayAndPause = ViewBindings.findChildViewById(rootView, id);
      if (icPlayAndPause == null) {
        break missingId;
      }

      id = R.id.simpleTimeProgress;
      // The result is assigned straight to the field type, so a view found under this id but of
      // another class throws ClassCastException here.
      SimpleProgressBar simpleTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimeProgress == null) {
        break missingId;
      }

      id = R.id.subTitleInNowPlaying;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.thumbInNowPlaying;
      CornerImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      // Lookups search the whole subtree below the root, so a view nested inside another
      // container, such as this one, is still found.
      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleInNowPlaying;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only here is the root cast to LinearLayout, after all seven children are found.
      return new MiniBottomPlayingViewBinding((LinearLayout) rootView, buttonClose, icPlayAndPause,
          simpleTimeProgress, subTitle, thumbView, titleContainer, titleView);
    }
    // The numeric id is turned back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
