/*
 * Collects the views of the mini bottom playlist layout. It has a FrameLayout root and nine
 * children: a plain View, an AppCompatImageView, three AppCompatTextViews, two LinearLayouts, a
 * RecyclerView and a CornerImageView. Either inflate overload builds the tree from
 * R.layout.layout_mini_bottom_playlist and hands its root to bind. bind looks up the nine children
 * one by one. The first null ends the search with a NullPointerException naming its id; when all
 * nine are found, they go in order to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

/**
 * View binding for the {@code layout_mini_bottom_playlist.xml} layout.
 */
public final class LayoutMiniBottomPlaylistBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Typed as plain View, so bind accepts any view class for this id.
     */
    @NonNull
    public final View blackView;

    /**
     * Holds the view whose id is buttonAddNewCircle. The field name does not match the id, so
     * search the layout by the id.
     */
    @NonNull
    public final AppCompatImageView addNewCircleImage;

    @NonNull
    public final AppCompatTextView addNewPlaylistButton;

    @NonNull
    public final AppCompatTextView doneButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout emptyImageContainer;

    @NonNull
    public final RecyclerView playlistListView;

    @NonNull
    public final AppCompatTextView songTitle;

    @NonNull
    public final CornerImageView thumbImage;

    /**
     * Called only from bind once all nine views are found. Several fields differ from their ids:
     * addNewCircleImage holds buttonAddNewCircle, addNewPlaylistButton holds buttonAddNewPlaylist,
     * and doneButton holds buttonDone. The argument order must match the call in bind.
     */
    private LayoutMiniBottomPlaylistBinding(@NonNull FrameLayout rootView,
            @NonNull View blackView,
            @NonNull AppCompatImageView buttonAddNewCircle,
            @NonNull AppCompatTextView buttonAddNewPlaylist,
            @NonNull AppCompatTextView buttonDone,
            @NonNull LinearLayout contentContainer,
            @NonNull LinearLayout emptyImageContainer,
            @NonNull RecyclerView playlistListView,
            @NonNull AppCompatTextView songTitle,
            @NonNull CornerImageView thumbImage) {
        this.root = rootView;
        this.blackView = blackView;
        this.addNewCircleImage = buttonAddNewCircle;
        this.addNewPlaylistButton = buttonAddNewPlaylist;
        this.doneButton = buttonDone;
        this.contentContainer = contentContainer;
        this.emptyImageContainer = emptyImageContainer;
        this.playlistListView = playlistListView;
        this.songTitle = songTitle;
        this.thumbImage = thumbImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutMiniBottomPlaylistBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookup order matches the constructor's parameter order. A break leaves id on the failing
        // view, so a missing buttonDone yields a message for R.id.buttonDone and skips the five
        // lookups after it.
        missingId: {
            id = R.id.blackView;
            View blackView = ViewBindings.findChildViewById(rootView, id);
            if (blackView == null) {
                break missingId;
            }

            id = R.id.buttonAddNewCircle;
            AppCompatImageView buttonAddNewCircle = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddNewCircle == null) {
                break missingId;
            }

            id = R.id.buttonAddNewPlaylist;
            AppCompatTextView buttonAddNewPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddNewPlaylist == null) {
                break missingId;
            }

            id = R.id.buttonDone;
            AppCompatTextView buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.emptyImageContainer;
            LinearLayout emptyImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyImageContainer == null) {
                break missingId;
            }

            id = R.id.playlistListView;
            RecyclerView playlistListView = ViewBindings.findChildViewById(rootView, id);
            if (playlistListView == null) {
                break missingId;
            }

            id = R.id.songTitle;
            AppCompatTextView songTitle = ViewBindings.findChildViewById(rootView, id);
            if (songTitle == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            // The layout's thumbImage must be a CornerImageView, since the lookup's result is
            // assigned to that type.
            CornerImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            // Ten positional arguments. buttonAddNewPlaylist, buttonDone and songTitle share a
            // type, so reordering them would compile yet put views in the wrong fields.
            return new LayoutMiniBottomPlaylistBinding((FrameLayout) rootView, blackView, buttonAddNewCircle, buttonAddNewPlaylist, buttonDone, contentContainer, emptyImageContainer, playlistListView, songTitle, thumbImage);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutMiniBottomPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from one until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMiniBottomPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns this layout's FrameLayout root, which bind
        // casts. Attaching, when asked, happens on the next lines.
        View root = inflater.inflate(R.layout.layout_mini_bottom_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
