/*
 * Wraps the inflated item_channel_in_home layout and holds typed references to its avatar image
 * and its name label. inflate creates the layout and hands the root to bind, which looks up both
 * views by id. bind builds the binding only when both are found, so both public fields are
 * non-null on every instance.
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

public final class ItemChannelInHomeBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CornerImageView channelAvatarImageView;

  @NonNull
  public final AppCompatTextView channelNameLabel;

  /**
   * Private, so instances are made only by bind once both views are found.
   */
  private ItemChannelInHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CornerImageView channelAvatarImageView,
      @NonNull AppCompatTextView channelNameLabel) {
    this.rootView = rootView;
    this.channelAvatarImageView = channelAvatarImageView;
    this.channelNameLabel = channelNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. It happens only through the addView below, and
    // only when requested.
    View root = inflater.inflate(R.layout.item_channel_in_home, parent, false);
    // Requesting attachment with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInHomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.channelAvatarImageView;
      CornerImageView channelAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatarImageView == null) {
        break missingId;
      }

      id = R.id.channelNameLabel;
      AppCompatTextView channelNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelNameLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ItemChannelInHomeBinding((LinearLayout) rootView, channelAvatarImageView,
          channelNameLabel);
    }
    // If the avatar lookup fails, id is still the avatar's id and the name label is never
    // searched. If only the name label is missing, id holds the label's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
