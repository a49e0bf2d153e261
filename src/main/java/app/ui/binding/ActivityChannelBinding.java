/*
 * Holds typed references to the channel screen's views: a RelativeLayout root and six children
 * found under it. Either inflate overload builds the tree from R.layout.activity_channel and hands
 * its root to bind. bind looks up the children by id in a fixed order and calls the private
 * constructor only when all six are found. The first missing child stops the search and ends in a
 * NullPointerException naming that id, so a returned binding never holds a null field. Every field
 * is final and set once, so a binding stays tied to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

/**
 * View binding for the {@code activity_channel.xml} layout.
 */
public final class ActivityChannelBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and reached through getRoot, typed as the
     * RelativeLayout that bind casts it to.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ProgressBar channelActBottomProgressBar;

    @NonNull
    public final CornerImageView channelActChannelAvatar;

    @NonNull
    public final AppCompatTextView channelActChannelNameLabel;

    @NonNull
    public final RelativeLayout channelActDetailsContainer;

    @NonNull
    public final AppCompatTextView channelActFollowButton;

    @NonNull
    public final RecyclerView songListView;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityChannelBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar channelActBottomProgressBar,
            @NonNull CornerImageView channelActChannelAvatar,
            @NonNull AppCompatTextView channelActChannelNameLabel,
            @NonNull RelativeLayout channelActDetailsContainer,
            @NonNull AppCompatTextView channelActFollowButton,
            @NonNull RecyclerView songListView) {
        this.root = rootView;
        this.channelActBottomProgressBar = channelActBottomProgressBar;
        this.channelActChannelAvatar = channelActChannelAvatar;
        this.channelActChannelNameLabel = channelActChannelNameLabel;
        this.channelActDetailsContainer = channelActDetailsContainer;
        this.channelActFollowButton = channelActFollowButton;
        this.songListView = songListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityChannelBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error lines below while id
        // still names the view that was not found. For example, if the avatar is absent, id holds
        // R.id.channelActChannelAvatar and the four later views are never searched.
        missingId: {
            id = R.id.channelActBottomProgressBar;
            ProgressBar channelActBottomProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (channelActBottomProgressBar == null) {
                break missingId;
            }

            id = R.id.channelActChannelAvatar;
            CornerImageView channelActChannelAvatar = ViewBindings.findChildViewById(rootView, id);
            if (channelActChannelAvatar == null) {
                break missingId;
            }

            id = R.id.channelActChannelNameLabel;
            AppCompatTextView channelActChannelNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (channelActChannelNameLabel == null) {
                break missingId;
            }

            id = R.id.channelActDetailsContainer;
            RelativeLayout channelActDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (channelActDetailsContainer == null) {
                break missingId;
            }

            id = R.id.channelActFollowButton;
            AppCompatTextView channelActFollowButton = ViewBindings.findChildViewById(rootView, id);
            if (channelActFollowButton == null) {
                break missingId;
            }

            id = R.id.songListView;
            RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
            if (songListView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The cast requires rootView to be a
            // RelativeLayout; any other root type throws ClassCastException here.
            return new ActivityChannelBinding((RelativeLayout) rootView, channelActBottomProgressBar, channelActChannelAvatar, channelActChannelNameLabel, channelActDetailsContainer, channelActFollowButton, songListView);
        }
        // Only the first missing id is reported, since the block exits on the first null.
        // getResourceName turns that numeric id into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from one until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while false keeps the view
        // detached. That way inflate returns this layout's own root rather than parent, and bind
        // receives that root; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
