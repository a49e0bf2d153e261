/*
 * Wraps the ad_native_small layout, whose root must be a NativeAdView, and exposes its views as
 * typed fields. The inflate overloads create the view tree and pass it to bind. bind looks up
 * seven required children by ID (a label, a call button, a CornerImageView icon, a price label, a
 * rating bar, a subtitle and a title). It throws on the first one missing. The small and medium
 * bindings match in shape and differ only in layout and IDs. The root is held both as the private
 * rootView and the public smallNativeAdView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class SmallNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView smallAdCallButton;

  @NonNull
  public final CornerImageView smallAdIcon;

  @NonNull
  public final AppCompatTextView smallAdPrice;

  @NonNull
  public final AppCompatRatingBar smallAdRatingBar;

  @NonNull
  public final AppCompatTextView smallAdSubTitle;

  @NonNull
  public final AppCompatTextView smallAdTitle;

  /**
   * Set from the root view itself, never found by an ID lookup.
   */
  @NonNull
  public final NativeAdView smallNativeAdView;

  private SmallNativeAdBinding(@NonNull NativeAdView rootView, @NonNull AppCompatTextView adTextLabel,
      @NonNull AppCompatTextView smallAdCallButton, @NonNull CornerImageView smallAdIcon,
      @NonNull AppCompatTextView smallAdPrice, @NonNull AppCompatRatingBar smallAdRatingBar,
      @NonNull AppCompatTextView smallAdSubTitle, @NonNull AppCompatTextView smallAdTitle,
      @NonNull NativeAdView smallNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.smallAdCallButton = smallAdCallButton;
    this.smallAdIcon = smallAdIcon;
    this.smallAdPrice = smallAdPrice;
    this.smallAdRatingBar = smallAdRatingBar;
    this.smallAdSubTitle = smallAdSubTitle;
    this.smallAdTitle = smallAdTitle;
    this.smallNativeAdView = smallNativeAdView;
  }

  @NonNull
  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachment off makes the inflater return the layout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.ad_native_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallNativeAdBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it still holds the failing ID when the block is left early.
    int id;
    // The first null lookup skips the rest and the constructor. The throw below then reports that
    // single ID.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.smallAdCallButton;
      AppCompatTextView smallAdCallButton = ViewBindings.findChildViewById(rootView, id);
      if (smallAdCallButton == null) {
        break missingId;
      }

      id = R.id.smallAdIcon;
      CornerImageView smallAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallAdIcon == null) {
        break missingId;
      }

      id = R.id.smallAdPrice;
      AppCompatTextView smallAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (smallAdPrice == null) {
        break missingId;
      }

      id = R.id.smallAdRatingBar;
      AppCompatRatingBar smallAdRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (smallAdRatingBar == null) {
        break missingId;
      }

      id = R.id.smallAdSubTitle;
      AppCompatTextView smallAdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAdSubTitle == null) {
        break missingId;
      }

      id = R.id.smallAdTitle;
      AppCompatTextView smallAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAdTitle == null) {
        break missingId;
      }

      // Casts the root rather than searching for it. A root that is not a NativeAdView throws
      // ClassCastException here.
      NativeAdView smallNativeAdView = (NativeAdView) rootView;

      return new SmallNativeAdBinding((NativeAdView) rootView, adTextLabel, smallAdCallButton,
          smallAdIcon, smallAdPrice, smallAdRatingBar, smallAdSubTitle, smallAdTitle,
          smallNativeAdView);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
