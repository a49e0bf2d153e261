/*
 * Gives typed access to a FrameLayout root and its one RecyclerView, songListView. inflate builds
 * the tree from R.layout.layout_page_recommend_list, attaches it to parent only on request, and
 * passes the root to bind, which finds the list or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

/**
 * View binding for the {@code layout_page_recommend_list.xml} layout.
 */
public final class LayoutPageRecommendListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RecyclerView songListView;

    private LayoutPageRecommendListBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView songListView) {
        this.root = rootView;
        this.songListView = songListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPageRecommendListBinding bind(@NonNull View rootView) {
        int id = R.id.songListView;
        RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
        // With only one lookup, the null check sits inline. The exception names the missing id via
        // getResourceName.
        if (songListView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new LayoutPageRecommendListBinding((FrameLayout) rootView, songListView);
    }

    @NonNull
    public static LayoutPageRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPageRecommendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as this layout's root. When
        // attachToParent is true, the root is added below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_page_recommend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
