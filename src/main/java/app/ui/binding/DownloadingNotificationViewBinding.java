/*
 * Gives typed access to the five views of the downloading notification layout: an icon, a state
 * label, a progress bar, a progress label and a title. inflate creates the hierarchy from that
 * layout and passes its root to bind. bind looks up each child by id in a fixed order and throws,
 * naming the first id it cannot find. The root must be a RelativeLayout, since bind casts it after
 * all lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class DownloadingNotificationViewBinding implements ViewBinding {
  /**
   * This is the layout root, which callers get only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadStateLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final TextView titleView;

  /**
   * The constructor is private and is reached only from bind, once every view has been found.
   */
  private DownloadingNotificationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadIcon, @NonNull TextView downloadStateLabel,
      @NonNull ProgressBar progressBar, @NonNull TextView progressLabel,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadStateLabel = downloadStateLabel;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadingNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller places getRoot wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root and bind
    // sees that root rather than the parent.
    View root = inflater.inflate(R.layout.layout_downloading_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingNotificationViewBinding bind(@NonNull View rootView) {
    // The current lookup id is kept here so the error path can name it.
    int id;
    missingId: {
      // Each id is stored before its lookup. The ids carry a downloadingNotificationView prefix
      // that the field names leave out, so this id fills downloadIcon.
      id = R.id.downloadingNotificationViewDownloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewDownloadStateLabel;
      TextView downloadStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateLabel == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewProgressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DownloadingNotificationViewBinding((RelativeLayout) rootView, downloadIcon,
          downloadStateLabel, progressBar, progressLabel, titleView);
    }
    // The numeric id is resolved to its resource name so the message can say which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
