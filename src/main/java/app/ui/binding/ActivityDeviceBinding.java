/*
 * Binds the device-list layout, a FrameLayout root holding an AppCompatTextView and a
 * RecyclerView, into one object with a typed field per view. inflate builds the tree and hands its
 * root to bind. bind finds both children by id and throws a NullPointerException naming the first
 * one it cannot find, so the private constructor only ever receives non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

/**
 * View binding for the {@code activity_device.xml} layout.
 */
public final class ActivityDeviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatTextView buttonRequestStoragePermission;

    @NonNull
    public final RecyclerView itemInDeviceListView;

    /**
     * Called only from bind.
     */
    private ActivityDeviceBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView buttonRequestStoragePermission,
            @NonNull RecyclerView itemInDeviceListView) {
        this.root = rootView;
        this.buttonRequestStoragePermission = buttonRequestStoragePermission;
        this.itemInDeviceListView = itemInDeviceListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in field order. If the button is missing, id stays
        // R.id.buttonRequestStoragePermission, the list is not searched, and control lands on the
        // error lines after the block.
        missingId: {
            id = R.id.buttonRequestStoragePermission;
            AppCompatTextView buttonRequestStoragePermission = ViewBindings.findChildViewById(rootView, id);
            if (buttonRequestStoragePermission == null) {
                break missingId;
            }

            id = R.id.itemInDeviceListView;
            RecyclerView itemInDeviceListView = ViewBindings.findChildViewById(rootView, id);
            if (itemInDeviceListView == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another root type throws ClassCastException.
            return new ActivityDeviceBinding((FrameLayout) rootView, buttonRequestStoragePermission, itemInDeviceListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false flag returns this layout's own root rather than parent, which is what bind
        // needs. Attaching follows only when asked, and in that case parent is dereferenced, so it
        // must be non-null.
        View root = inflater.inflate(R.layout.activity_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
