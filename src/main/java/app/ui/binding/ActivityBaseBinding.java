/*
 * Holds typed references to the views of the activity_base layout, so callers reach them without
 * repeated lookups. inflate builds the hierarchy from that layout, adds it to a parent if asked,
 * and hands the root to bind. bind finds each required child by id and throws, naming the first
 * one absent. The root itself fills both rootView and baseRootView, so those two fields refer to
 * the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.MiniBottomNowPlaying;

/**
 * Implementing ViewBinding lets code that accepts any binding reach the inflated root through
 * getRoot.
 */
public final class ActivityBaseBinding implements ViewBinding {
  /**
   * This is the layout root, which bind casts to RelativeLayout; outside code reaches it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout baseRootView;

  @NonNull
  public final AppCompatTextView baseTitle;

  @NonNull
  public final LinearLayout baseTopBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final MiniBottomNowPlaying miniBottomNowPlayingView;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private ActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseRootView, @NonNull AppCompatTextView baseTitle,
      @NonNull LinearLayout baseTopBar, @NonNull FrameLayout contentContainer,
      @NonNull AppCompatImageView icBack, @NonNull MiniBottomNowPlaying miniBottomNowPlayingView,
      @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.baseRootView = baseRootView;
    this.baseTitle = baseTitle;
    this.baseTopBar = baseTopBar;
    this.contentContainer = contentContainer;
    this.icBack = icBack;
    this.miniBottomNowPlayingView = miniBottomNowPlayingView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself and not the
    // parent, and bind receives that root in both cases.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the root stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept here, so after a break it names the first missing view.
    int id;
    // In this labeled block, each failed lookup breaks out to the error path below and skips the
    // constructor.
    missingId: {
      // No lookup is needed because this is the root itself; the cast throws ClassCastException if
      // the root is another type.
      RelativeLayout baseRootView = (RelativeLayout) rootView;

      id = R.id.baseTitle;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id.
      AppCompatTextView baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.baseTopBar;
      LinearLayout baseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (baseTopBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.miniBottomNowPlayingView;
      MiniBottomNowPlaying miniBottomNowPlayingView = ViewBindings.findChildViewById(rootView, id);
      if (miniBottomNowPlayingView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, and the root appears twice, once
      // as the private root and once as baseRootView.
      return new ActivityBaseBinding((RelativeLayout) rootView, baseRootView, baseTitle, baseTopBar,
          contentContainer, icBack, miniBottomNowPlayingView, progressLayout);
    }
    // The numeric id is turned back into its full resource name, for example in
    // package:id/baseTitle form when baseTitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the checks run in a fixed order, only the first missing id in the sequence is
    // reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
