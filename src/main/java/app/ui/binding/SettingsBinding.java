/*
 * Wraps the activity_settings layout, whose root is a LinearLayout, and exposes four required
 * child views: the notification label, the daily-notification SwitchCompat, the update button and
 * the version name label. The inflate overloads produce the tree and delegate to bind. bind looks
 * each view up by ID and fails with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView notificationLabel;

  @NonNull
  public final SwitchCompat showDailyNotificationToggle;

  @NonNull
  public final AppCompatTextView updateButton;

  @NonNull
  public final AppCompatTextView versionNameLabel;

  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView notificationLabel,
      @NonNull SwitchCompat showDailyNotificationToggle, @NonNull AppCompatTextView updateButton,
      @NonNull AppCompatTextView versionNameLabel) {
    this.rootView = rootView;
    this.notificationLabel = notificationLabel;
    this.showDailyNotificationToggle = showDailyNotificationToggle;
    this.updateButton = updateButton;
    this.versionNameLabel = versionNameLabel;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is asked not to attach so it returns the layout root. A supplied parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Remembers the ID of the current lookup so the exception can name the missing view.
    int id;
    // A null lookup breaks out at once, so the error names only the first missing view in this
    // order.
    missingId: {
      id = R.id.notificationLabel;
      AppCompatTextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.showDailyNotificationToggle;
      SwitchCompat showDailyNotificationToggle = ViewBindings.findChildViewById(rootView, id);
      if (showDailyNotificationToggle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AppCompatTextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      AppCompatTextView versionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionNameLabel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new SettingsBinding((LinearLayout) rootView, notificationLabel,
          showDailyNotificationToggle, updateButton, versionNameLabel);
    }
    // Converts the failed ID into its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
