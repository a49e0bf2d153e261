/*
 * Gathers typed, non-null references to the seventeen required views of the activity_now_playing
 * layout, rooted in a RelativeLayout. inflate builds the tree with the inflater and passes the
 * inflated root to bind. bind finds each child by ID in a fixed order and builds the binding only
 * when all are present. If any is absent, bind throws at once with that view's resource name.
 * Fields are public and final, so callers read the views directly after a single successful bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.ad_and_settings.native_ad.NativeAdSmall;
import com.melsarex.tub.music.two.custom_view.CornerImageView;
import com.melsarex.tub.music.two.custom_view.SeekBarWithText;

public final class NowPlayingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as RelativeLayout rather than
   * a plain View.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final AppCompatImageView buttonAddToQueue;

  @NonNull public final AppCompatImageView buttonChangeRepeatMode;

  @NonNull public final AppCompatImageView buttonClose;

  @NonNull public final AppCompatImageView buttonDownload;

  @NonNull public final AppCompatImageView buttonPlayAndPause;

  @NonNull public final AppCompatImageView buttonPlayNext;

  @NonNull public final AppCompatImageView buttonPlayPre;

  @NonNull public final AppCompatImageView buttonRandom;

  @NonNull public final CornerImageView dot01;

  @NonNull public final CornerImageView dot02;

  @NonNull public final RelativeLayout musicControlButtonContainer;

  @NonNull public final ViewPager2 nowPlayingViewPager;

  @NonNull public final SeekBarWithText seekBar;

  @NonNull public final NativeAdSmall smallNativeAd;

  @NonNull public final AppCompatTextView songSubTitle;

  @NonNull public final AppCompatTextView songTitle;

  @NonNull public final LinearLayout toolContainer;

  /**
   * Eight AppCompatImageView parameters come in a row, followed by two CornerImageView. Swapping
   * two arguments of the same type in bind's call would still compile but wire the wrong views to
   * the fields, so argument order must match the parameter order exactly.
   */
  private NowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView buttonAddToQueue,
      @NonNull AppCompatImageView buttonChangeRepeatMode, @NonNull AppCompatImageView buttonClose,
      @NonNull AppCompatImageView buttonDownload, @NonNull AppCompatImageView buttonPlayAndPause,
      @NonNull AppCompatImageView buttonPlayNext, @NonNull AppCompatImageView buttonPlayPre,
      @NonNull AppCompatImageView buttonRandom, @NonNull CornerImageView dot01,
      @NonNull CornerImageView dot02, @NonNull RelativeLayout musicControlButtonContainer,
      @NonNull ViewPager2 nowPlayingViewPager, @NonNull SeekBarWithText seekBar,
      @NonNull NativeAdSmall smallNativeAd, @NonNull AppCompatTextView songSubTitle,
      @NonNull AppCompatTextView songTitle, @NonNull LinearLayout toolContainer) {
    this.rootView = rootView;
    this.buttonAddToQueue = buttonAddToQueue;
    this.buttonChangeRepeatMode = buttonChangeRepeatMode;
    this.buttonClose = buttonClose;
    this.buttonDownload = buttonDownload;
    this.buttonPlayAndPause = buttonPlayAndPause;
    this.buttonPlayNext = buttonPlayNext;
    this.buttonPlayPre = buttonPlayPre;
    this.buttonRandom = buttonRandom;
    this.dot01 = dot01;
    this.dot02 = dot02;
    this.musicControlButtonContainer = musicControlButtonContainer;
    this.nowPlayingViewPager = nowPlayingViewPager;
    this.seekBar = seekBar;
    this.smallNativeAd = smallNativeAd;
    this.songSubTitle = songSubTitle;
    this.songTitle = songTitle;
    this.toolContainer = toolContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, the same view bind received.
    return rootView;
  }

  @NonNull
  public static NowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot stays false for the inflater, because true would make it return the parent
    // rather than the layout root that bind casts. parent is still passed so the root receives
    // suitable layout params.
    View root = inflater.inflate(R.layout.activity_now_playing, parent, false);
    // Manual attach: this requires a non-null parent and throws NullPointerException when
    // attachToRoot is true but parent is null.
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static NowPlayingBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block before the return, landing on the throw with id set to the last
    // ID tried.
    missingId: {
      id = R.id.buttonAddToQueue;
      // The generic lookup casts its result to AppCompatImageView at this assignment. A different
      // view class under this ID raises ClassCastException here rather than yielding null.
      AppCompatImageView buttonAddToQueue = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToQueue == null) {
        break missingId;
      }

      id = R.id.buttonChangeRepeatMode;
      AppCompatImageView buttonChangeRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeRepeatMode == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      AppCompatImageView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonPlayAndPause;
      AppCompatImageView buttonPlayAndPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayAndPause == null) {
        break missingId;
      }

      id = R.id.buttonPlayNext;
      AppCompatImageView buttonPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayNext == null) {
        break missingId;
      }

      id = R.id.buttonPlayPre;
      AppCompatImageView buttonPlayPre = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPre == null) {
        break missingId;
      }

      id = R.id.buttonRandom;
      AppCompatImageView buttonRandom = ViewBindings.findChildViewById(rootView, id);
      if (buttonRandom == null) {
        break missingId;
      }

      id = R.id.dot01;
      // dot01 and dot02 are looked up separately, so a layout that has only one of them still
      // fails, at dot02.
      CornerImageView dot01 = ViewBindings.findChildViewById(rootView, id);
      if (dot01 == null) {
        break missingId;
      }

      id = R.id.dot02;
      CornerImageView dot02 = ViewBindings.findChildViewById(rootView, id);
      if (dot02 == null) {
        break missingId;
      }

      id = R.id.musicControlButtonContainer;
      RelativeLayout musicControlButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicControlButtonContainer == null) {
        break missingId;
      }

      id = R.id.nowPlayingViewPager;
      ViewPager2 nowPlayingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingViewPager == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBarWithText seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.smallNativeAd;
      NativeAdSmall smallNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (smallNativeAd == null) {
        break missingId;
      }

      id = R.id.songSubTitle;
      AppCompatTextView songSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (songSubTitle == null) {
        break missingId;
      }

      id = R.id.songTitle;
      AppCompatTextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.toolContainer;
      LinearLayout toolContainer = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if toolContainer is absent, the sixteen lookups above succeed, this check
      // breaks out, and the message names toolContainer's ID.
      if (toolContainer == null) {
        break missingId;
      }

      // All seventeen views were found. The cast requires the layout root to be a RelativeLayout,
      // otherwise ClassCastException.
      return new NowPlayingBinding((RelativeLayout) rootView, buttonAddToQueue,
          buttonChangeRepeatMode, buttonClose, buttonDownload, buttonPlayAndPause, buttonPlayNext,
          buttonPlayPre, buttonRandom, dot01, dot02, musicControlButtonContainer, nowPlayingViewPager,
          seekBar, smallNativeAd, songSubTitle, songTitle, toolContainer);
    }
    // Converts the numeric ID to its package:type/entry name so the failure identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
