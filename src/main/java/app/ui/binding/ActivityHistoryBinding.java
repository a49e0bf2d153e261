/*
 * Binds the history layout, whose root is itself a SwipeRefreshLayout, to typed fields for that
 * root, a LinearLayout and a RecyclerView. inflate builds the tree and passes the root to bind.
 * bind finds the two children by id and stops with a NullPointerException naming the first missing
 * one; otherwise it builds the binding. The refresh layout needs no lookup because it is the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

/**
 * View binding for the {@code activity_history.xml} layout.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout root;

    @NonNull
    public final LinearLayout emptyImageContainer;

    @NonNull
    public final RecyclerView songListView;

    /**
     * Same object as root: both fields point at the SwipeRefreshLayout passed to bind.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityHistoryBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull LinearLayout emptyImageContainer, @NonNull RecyclerView songListView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = rootView;
        this.emptyImageContainer = emptyImageContainer;
        this.songListView = songListView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Only the two child lookups can break out of this block. The refresh layout comes from
        // the root and so cannot be missing.
        missingId: {
            id = R.id.emptyImageContainer;
            LinearLayout emptyImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyImageContainer == null) {
                break missingId;
            }

            id = R.id.songListView;
            RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
            if (songListView == null) {
                break missingId;
            }

            // The root view itself is the refresh layout.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            // Both the root argument and swipeRefreshLayout are the cast rootView. A root of any
            // other type throws ClassCastException at the cast above.
            return new ActivityHistoryBinding((SwipeRefreshLayout) rootView, emptyImageContainer, songListView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning this layout's root. Adding it to parent happens
        // afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
