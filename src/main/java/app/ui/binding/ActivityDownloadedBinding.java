/*
 * Bundles the views of the downloaded-songs layout: a RelativeLayout root, two AppCompatTextViews,
 * an AppCompatImageView and a RecyclerView. Both inflate overloads build the tree and delegate to
 * bind. bind finds the four children by id in order and passes them to the private constructor
 * only when none is missing. On the first missing child, bind throws a NullPointerException with
 * that child's resource name instead of returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

/**
 * View binding for the {@code activity_downloaded.xml} layout.
 */
public final class ActivityDownloadedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Holds the view whose id is buttonRequestStoragePermission. Code that searches the layout
     * must use that id, not this field's name.
     */
    @NonNull
    public final AppCompatTextView requestStoragePermissionButton;

    @NonNull
    public final AppCompatImageView deviceItemListEmptyImage;

    @NonNull
    public final AppCompatTextView folderLocationLabel;

    @NonNull
    public final RecyclerView songListView;

    /**
     * Only bind calls this. The button's id is buttonRequestStoragePermission, and its field is
     * requestStoragePermissionButton. The argument order must match the call in bind.
     */
    private ActivityDownloadedBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView buttonRequestStoragePermission,
            @NonNull AppCompatImageView deviceItemListEmptyImage,
            @NonNull AppCompatTextView folderLocationLabel, @NonNull RecyclerView songListView) {
        this.root = rootView;
        this.requestStoragePermissionButton = buttonRequestStoragePermission;
        this.deviceItemListEmptyImage = deviceItemListEmptyImage;
        this.folderLocationLabel = folderLocationLabel;
        this.songListView = songListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDownloadedBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // id is reassigned before every lookup, so after a break it names the child that was null.
        // For example, a missing folder label leaves id equal to R.id.folderLocationLabel.
        missingId: {
            id = R.id.buttonRequestStoragePermission;
            AppCompatTextView buttonRequestStoragePermission = ViewBindings.findChildViewById(rootView, id);
            if (buttonRequestStoragePermission == null) {
                break missingId;
            }

            id = R.id.deviceItemListEmptyImage;
            AppCompatImageView deviceItemListEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceItemListEmptyImage == null) {
                break missingId;
            }

            id = R.id.folderLocationLabel;
            AppCompatTextView folderLocationLabel = ViewBindings.findChildViewById(rootView, id);
            if (folderLocationLabel == null) {
                break missingId;
            }

            id = R.id.songListView;
            RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
            if (songListView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Swapping the two
            // AppCompatTextView arguments would still compile but would put each view in the
            // other's field.
            return new ActivityDownloadedBinding((RelativeLayout) rootView, buttonRequestStoragePermission, deviceItemListEmptyImage, folderLocationLabel, songListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root, not parent, and bind must
        // receive that root. When attachToParent is true, the root is added afterwards and parent
        // must be non-null.
        View root = inflater.inflate(R.layout.activity_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
