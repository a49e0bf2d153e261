/*
 * Wraps the ad_native_max layout, whose root must be a Google Mobile Ads NativeAdView, and exposes
 * its ad views as typed fields. The inflate overloads build the tree and hand it to bind. bind
 * resolves eight child views by ID (text labels, a call button, a CornerImageView icon, a
 * MediaView and a rating bar) before it constructs anything. It throws on the first view it cannot
 * find. The root is held twice: privately as rootView for getRoot, and publicly as
 * maxNativeAdView, both the same object.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MaxNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView maxAdCallButton;

  @NonNull
  public final CornerImageView maxAdIcon;

  @NonNull
  public final MediaView maxAdMediaView;

  @NonNull
  public final AppCompatTextView maxAdPrice;

  @NonNull
  public final AppCompatRatingBar maxAdRatingBar;

  @NonNull
  public final AppCompatTextView maxAdSubTitle;

  @NonNull
  public final AppCompatTextView maxAdTitle;

  /**
   * Never looked up by ID: bind fills it from the root view itself.
   */
  @NonNull
  public final NativeAdView maxNativeAdView;

  private MaxNativeAdBinding(@NonNull NativeAdView rootView, @NonNull AppCompatTextView adTextLabel,
      @NonNull AppCompatTextView maxAdCallButton, @NonNull CornerImageView maxAdIcon,
      @NonNull MediaView maxAdMediaView, @NonNull AppCompatTextView maxAdPrice,
      @NonNull AppCompatRatingBar maxAdRatingBar, @NonNull AppCompatTextView maxAdSubTitle,
      @NonNull AppCompatTextView maxAdTitle, @NonNull NativeAdView maxNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.maxAdCallButton = maxAdCallButton;
    this.maxAdIcon = maxAdIcon;
    this.maxAdMediaView = maxAdMediaView;
    this.maxAdPrice = maxAdPrice;
    this.maxAdRatingBar = maxAdRatingBar;
    this.maxAdSubTitle = maxAdSubTitle;
    this.maxAdTitle = maxAdTitle;
    this.maxNativeAdView = maxNativeAdView;
  }

  @NonNull
  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root rather than the
    // parent. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.ad_native_max, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeAdBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the code after the block can name the missing view.
    int id;
    // Any null lookup breaks out here, skipping the remaining lookups. Only the first missing view
    // in this order ends up in the exception.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.maxAdCallButton;
      AppCompatTextView maxAdCallButton = ViewBindings.findChildViewById(rootView, id);
      if (maxAdCallButton == null) {
        break missingId;
      }

      id = R.id.maxAdIcon;
      CornerImageView maxAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (maxAdIcon == null) {
        break missingId;
      }

      id = R.id.maxAdMediaView;
      // Of the three ad bindings, only this one requires a MediaView, so the max layout must
      // contain one under this ID.
      MediaView maxAdMediaView = ViewBindings.findChildViewById(rootView, id);
      if (maxAdMediaView == null) {
        break missingId;
      }

      id = R.id.maxAdPrice;
      AppCompatTextView maxAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxAdPrice == null) {
        break missingId;
      }

      id = R.id.maxAdRatingBar;
      AppCompatRatingBar maxAdRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (maxAdRatingBar == null) {
        break missingId;
      }

      id = R.id.maxAdSubTitle;
      AppCompatTextView maxAdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxAdSubTitle == null) {
        break missingId;
      }

      id = R.id.maxAdTitle;
      AppCompatTextView maxAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxAdTitle == null) {
        break missingId;
      }

      // The root doubles as maxNativeAdView. If it is not a NativeAdView, this cast throws
      // ClassCastException after all eight lookups have passed.
      NativeAdView maxNativeAdView = (NativeAdView) rootView;

      return new MaxNativeAdBinding((NativeAdView) rootView, adTextLabel, maxAdCallButton,
          maxAdIcon, maxAdMediaView, maxAdPrice, maxAdRatingBar, maxAdSubTitle, maxAdTitle,
          maxNativeAdView);
    }
    // Reached only through a break. It converts the last attempted ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
