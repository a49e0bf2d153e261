/*
 * Gives typed, non-null access to every required view of the activity_home layout, so callers do
 * not repeat findViewById lookups. Callers get an instance from inflate, which builds the view
 * tree and hands its root to bind, or from bind directly on a tree that already exists. bind looks
 * up all fourteen children by ID and only then calls the private constructor, which stores them in
 * final fields. If any view is missing, bind throws a NullPointerException naming that ID. getRoot
 * returns the tree's root as a LinearLayout for the caller to attach or display.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.ad_and_settings.native_ad.NativeAdMax;

public final class HomeBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same view bind searched,
   * already cast to LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatTextView buttonRequestStoragePermission;

  @NonNull public final AppCompatTextView buttonShowAllDevice;

  @NonNull public final AppCompatTextView buttonShowAllPlaylist;

  @NonNull public final AppCompatTextView channelLabel;

  @NonNull public final RecyclerView channelListView;

  @NonNull public final RecyclerView itemInDeviceListView;

  @NonNull public final NativeAdMax maxNativeAdView;

  @NonNull public final LinearLayout playlistEmptyImage;

  @NonNull public final AppCompatTextView playlistLabel;

  @NonNull public final RecyclerView playlistListView;

  @NonNull public final AppCompatTextView searchButton;

  @NonNull public final SwipeRefreshLayout swipeLayout;

  @NonNull public final RecyclerView toolListView;

  @NonNull public final AppCompatTextView updateNowButton;

  private HomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonRequestStoragePermission,
      @NonNull AppCompatTextView buttonShowAllDevice,
      @NonNull AppCompatTextView buttonShowAllPlaylist, @NonNull AppCompatTextView channelLabel,
      @NonNull RecyclerView channelListView, @NonNull RecyclerView itemInDeviceListView,
      @NonNull NativeAdMax maxNativeAdView, @NonNull LinearLayout playlistEmptyImage,
      @NonNull AppCompatTextView playlistLabel, @NonNull RecyclerView playlistListView,
      @NonNull AppCompatTextView searchButton, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull RecyclerView toolListView, @NonNull AppCompatTextView updateNowButton) {
    this.rootView = rootView;
    this.buttonRequestStoragePermission = buttonRequestStoragePermission;
    this.buttonShowAllDevice = buttonShowAllDevice;
    this.buttonShowAllPlaylist = buttonShowAllPlaylist;
    this.channelLabel = channelLabel;
    this.channelListView = channelListView;
    this.itemInDeviceListView = itemInDeviceListView;
    this.maxNativeAdView = maxNativeAdView;
    this.playlistEmptyImage = playlistEmptyImage;
    this.playlistLabel = playlistLabel;
    this.playlistListView = playlistListView;
    this.searchButton = searchButton;
    this.swipeLayout = swipeLayout;
    this.toolListView = toolListView;
    this.updateNowButton = updateNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself; nothing is looked up or copied here.
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the layout's root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // The parent is passed only so the inflater can build layout params for the root. The flag is
    // fixed to false because with true the inflater returns the parent instead of the layout's own
    // root, and bind must receive that root to cast it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching by hand keeps root as the inflated view. Passing true with a null parent throws a
    // NullPointerException here, so a caller that asks to attach must supply a parent.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw below with id still holding the ID that was not found.
    missingId: {
      id = R.id.buttonRequestStoragePermission;
      // findChildViewById searches beneath rootView and returns null when nothing has this ID. The
      // assignment casts to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of reaching the null check.
      AppCompatTextView buttonRequestStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestStoragePermission == null) {
        break missingId;
      }

      id = R.id.buttonShowAllDevice;
      AppCompatTextView buttonShowAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowAllDevice == null) {
        break missingId;
      }

      id = R.id.buttonShowAllPlaylist;
      AppCompatTextView buttonShowAllPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowAllPlaylist == null) {
        break missingId;
      }

      id = R.id.channelLabel;
      AppCompatTextView channelLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelLabel == null) {
        break missingId;
      }

      id = R.id.channelListView;
      RecyclerView channelListView = ViewBindings.findChildViewById(rootView, id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.itemInDeviceListView;
      RecyclerView itemInDeviceListView = ViewBindings.findChildViewById(rootView, id);
      if (itemInDeviceListView == null) {
        break missingId;
      }

      id = R.id.maxNativeAdView;
      NativeAdMax maxNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (maxNativeAdView == null) {
        break missingId;
      }

      id = R.id.playlistEmptyImage;
      LinearLayout playlistEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistEmptyImage == null) {
        break missingId;
      }

      id = R.id.playlistLabel;
      AppCompatTextView playlistLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistLabel == null) {
        break missingId;
      }

      id = R.id.playlistListView;
      RecyclerView playlistListView = ViewBindings.findChildViewById(rootView, id);
      if (playlistListView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      // For example, if the layout has no swipeLayout, the eleven lookups before this one succeed,
      // this one breaks out, and the exception names swipeLayout's ID.
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolListView;
      RecyclerView toolListView = ViewBindings.findChildViewById(rootView, id);
      if (toolListView == null) {
        break missingId;
      }

      id = R.id.updateNowButton;
      AppCompatTextView updateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (updateNowButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new HomeBinding((LinearLayout) rootView, buttonRequestStoragePermission,
          buttonShowAllDevice, buttonShowAllPlaylist, channelLabel, channelListView,
          itemInDeviceListView, maxNativeAdView, playlistEmptyImage, playlistLabel, playlistListView,
          searchButton, swipeLayout, toolListView, updateNowButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
