/*
 * Binds the seven required views of the activity_playlist_details layout to typed fields under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind resolves each view by ID
 * and constructs the binding only if none is missing; otherwise it throws with the missing ID's
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

public final class PlaylistDetailsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CornerImageView icDelete;

  @NonNull public final CornerImageView icDownload;

  @NonNull public final CornerImageView icEdit;

  @NonNull public final CornerImageView icPlay;

  @NonNull public final AppCompatTextView labelCount;

  @NonNull public final AppCompatTextView labelPlaylistName;

  @NonNull public final RecyclerView songListView;

  /**
   * The four CornerImageView parameters come first and share one type, so bind must pass them in
   * exactly this order or the icons would be wired to the wrong fields without any compile error.
   */
  private PlaylistDetailsBinding(@NonNull LinearLayout rootView, @NonNull CornerImageView icDelete,
      @NonNull CornerImageView icDownload, @NonNull CornerImageView icEdit,
      @NonNull CornerImageView icPlay, @NonNull AppCompatTextView labelCount,
      @NonNull AppCompatTextView labelPlaylistName, @NonNull RecyclerView songListView) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.icDownload = icDownload;
    this.icEdit = icEdit;
    this.icPlay = icPlay;
    this.labelCount = labelCount;
    this.labelPlaylistName = labelPlaylistName;
    this.songListView = songListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored by bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static PlaylistDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater never attaches, so it returns the layout's own root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_playlist_details, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out skips the return and falls to the throw, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.icDelete;
      CornerImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.icDownload;
      CornerImageView icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.icEdit;
      CornerImageView icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.icPlay;
      CornerImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.labelCount;
      // Worked case: if labelCount is missing, the four icon lookups succeed, this one breaks out,
      // and the exception reports labelCount's ID.
      AppCompatTextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.labelPlaylistName;
      AppCompatTextView labelPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaylistName == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
      if (songListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new PlaylistDetailsBinding((LinearLayout) rootView, icDelete, icDownload, icEdit,
          icPlay, labelCount, labelPlaylistName, songListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
