/*
 * Wraps the ad_native_medium layout, whose root must be a NativeAdView, and exposes its views as
 * typed fields. Both inflate overloads produce the tree and end in bind. bind looks up seven
 * required views by ID: labels, a call button, a CornerImageView icon, a price label and a rating
 * bar. It either returns an instance holding all of them or throws for the first one missing.
 * Unlike the max ad binding, it asks for no MediaView. The root is stored both as the private
 * rootView and as the public mediumNativeAdView.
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

public final class MediumNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView mediumAdCallButton;

  @NonNull
  public final CornerImageView mediumAdIcon;

  @NonNull
  public final AppCompatTextView mediumAdPrice;

  @NonNull
  public final AppCompatRatingBar mediumAdRatingBar;

  @NonNull
  public final AppCompatTextView mediumAdSubTitle;

  @NonNull
  public final AppCompatTextView mediumAdTitle;

  /**
   * Filled from the root view in bind, not from an ID lookup.
   */
  @NonNull
  public final NativeAdView mediumNativeAdView;

  private MediumNativeAdBinding(@NonNull NativeAdView rootView, @NonNull AppCompatTextView adTextLabel,
      @NonNull AppCompatTextView mediumAdCallButton, @NonNull CornerImageView mediumAdIcon,
      @NonNull AppCompatTextView mediumAdPrice, @NonNull AppCompatRatingBar mediumAdRatingBar,
      @NonNull AppCompatTextView mediumAdSubTitle, @NonNull AppCompatTextView mediumAdTitle,
      @NonNull NativeAdView mediumNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.mediumAdCallButton = mediumAdCallButton;
    this.mediumAdIcon = mediumAdIcon;
    this.mediumAdPrice = mediumAdPrice;
    this.mediumAdRatingBar = mediumAdRatingBar;
    this.mediumAdSubTitle = mediumAdSubTitle;
    this.mediumAdTitle = mediumAdTitle;
    this.mediumNativeAdView = mediumNativeAdView;
  }

  @NonNull
  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.ad_native_medium, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumNativeAdBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so a break leaves it pointing at the missing view.
    int id;
    // The first null lookup jumps past the return to the throw below. Views later in the order are
    // then not checked, and only one ID is ever reported.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.mediumAdCallButton;
      AppCompatTextView mediumAdCallButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdCallButton == null) {
        break missingId;
      }

      id = R.id.mediumAdIcon;
      CornerImageView mediumAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdIcon == null) {
        break missingId;
      }

      id = R.id.mediumAdPrice;
      AppCompatTextView mediumAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdPrice == null) {
        break missingId;
      }

      id = R.id.mediumAdRatingBar;
      AppCompatRatingBar mediumAdRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdRatingBar == null) {
        break missingId;
      }

      id = R.id.mediumAdSubTitle;
      AppCompatTextView mediumAdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdSubTitle == null) {
        break missingId;
      }

      id = R.id.mediumAdTitle;
      AppCompatTextView mediumAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediumAdTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another class throws ClassCastException
      // here.
      NativeAdView mediumNativeAdView = (NativeAdView) rootView;

      return new MediumNativeAdBinding((NativeAdView) rootView, adTextLabel, mediumAdCallButton, mediumAdIcon, mediumAdPrice, mediumAdRatingBar, mediumAdSubTitle, mediumAdTitle, mediumNativeAdView);
    }
    // Builds the exception message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
