/*
 * Binds a FrameLayout-rooted layout that holds a single RecyclerView. With only one child to find,
 * bind skips the labeled block and checks the one lookup directly. inflate builds the tree from
 * R.layout.layout_page_now_playing_list and hands its root to bind.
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
 * View binding for the {@code layout_page_now_playing_list.xml} layout.
 */
public final class LayoutPageNowPlayingListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RecyclerView nowPlayingListView;

    private LayoutPageNowPlayingListBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView nowPlayingListView) {
        this.root = rootView;
        this.nowPlayingListView = nowPlayingListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPageNowPlayingListBinding bind(@NonNull View rootView) {
        int id = R.id.nowPlayingListView;
        RecyclerView nowPlayingListView = ViewBindings.findChildViewById(rootView, id);
        // A null result means no view with this id was found below the root. Binding then fails
        // with a NullPointerException carrying the id's resource name.
        if (nowPlayingListView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a FrameLayout; any other type throws
        // ClassCastException.
        return new LayoutPageNowPlayingListBinding((FrameLayout) rootView, nowPlayingListView);
    }

    @NonNull
    public static LayoutPageNowPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPageNowPlayingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns this layout's root rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.layout_page_now_playing_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
