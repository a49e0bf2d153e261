/*
 * Builds and shows popup menus anchored to a given view, with one method for each kind of list
 * entry or screen. Each show method follows the same order: it creates a PopupMenu on the view's
 * Context, inflates a menu resource into it, attaches the listener class that maps that resource's
 * item ids to the caller's action interface, and then shows it. A shared instance is held in a
 * static field. Callers reach it through getInstance or the Companion object and can replace it
 * through setInstance.
 */
package app.song.actions;

import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemMenus {

    /**
     * The shared instance, created on first use or set by setInstance.
     */
    private static ItemMenus instance;

    /**
     * This is the only Companion object, through which callers can reach the shared instance. Its
     * private constructor stops code outside ItemMenus from making another.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }

        // Creates the shared instance on first use.
        @Nullable
        public final ItemMenus getInstance() {
            // ItemMenus.getInstance creates the instance when the field is null, so the object
            // checked and returned here is always the same shared ItemMenus.
            if (ItemMenus.getInstance() == null) {
                ItemMenus.setInstance(new ItemMenus());
            }
            return ItemMenus.getInstance();
        }

    }

    public final void showPlaylistItemMenu(
            @NotNull View view,
            @NotNull StreamData data,
            @NotNull final PlaylistItemActions actions
    ) {
        // Each call builds a new PopupMenu and nothing is kept between calls. The view and data go
        // to the listener, so it reads the Context only later, when an entry is clicked.
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.item_in_playlist_details_menu, menu.getMenu());
        // The listener must match the inflated resource, because it compares clicked ids against
        // the entries of the playlist-item menu.
        menu.setOnMenuItemClickListener(new PlaylistItemMenuListener(actions, view, data));
        menu.show();
    }

    public final void showDeviceMenu(
            @NotNull View view,
            @NotNull final DeviceActions actions) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.device_item_menu, menu.getMenu());
        // Device entries carry no StreamData, so only actions reaches the listener.
        menu.setOnMenuItemClickListener(new DeviceMenuListener(actions));
        menu.show();
    }

    public final void showHistoryItemMenu(
            @NotNull View view,
            @NotNull StreamData data,
            @NotNull final DownloadChannelAction actions
    ) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.history_item_menu, menu.getMenu());
        // The history item listener gets the view and data so its go-to-channel and download
        // entries can use them.
        menu.setOnMenuItemClickListener(new HistoryItemMenuListener(actions, view, data));
        menu.show();
    }

    public final void showHistoryMenu(
            @NotNull View view,
            @NotNull final HistoryActions actions

    ) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.history_act_menu, menu.getMenu());
        // The whole-history menu acts on the list as a whole, so its listener holds only the
        // HistoryActions.
        menu.setOnMenuItemClickListener(new HistoryMenuListener(actions));
        menu.show();
    }

    public final void showPlaylistMenu(
            @NotNull View view, @NotNull final PlaylistActions actions) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.playlist_menu, menu.getMenu());
        // Rename and delete in the playlist menu need nothing beyond the PlaylistActions passed
        // in.
        menu.setOnMenuItemClickListener(new PlaylistMenuListener(actions));
        menu.show();
    }

    public final void showOfflineRecommendMenu(
            @NotNull View view,
            @NotNull StreamData data,
            @NotNull final OfflineRecommendActions actions) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.offline_recommend_song_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new OfflineRecommendMenuListener(actions));
        menu.show();
    }

    public final void showOfflineItemMenu(
            @NotNull View view, @NotNull final OfflineItemActions actions) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        // The offline item menu has a single handled entry, removal, routed through
        // OfflineItemActions.
        menu.getMenuInflater().inflate(R.menu.offline_item_in_playlist_details_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new OfflineItemMenuListener(actions));
        menu.show();
    }

    public final void showNormalOnlineMenu(
            @NotNull View view,
            @NotNull StreamData data,
            @NotNull final SongActionsExtended actions) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(R.menu.normal_online_item_menu, popup.getMenu());
        // The listener receives the view and data so download and go-to-channel can use the
        // Context and the song's StreamData at click time.
        popup.setOnMenuItemClickListener(new NormalOnlineMenuListener(actions, view, data));
        popup.show();
    }

    public final void showSongInChannelMenu(
            @NotNull View view, @NotNull final StreamData data,
            @NotNull final SongActionsBasic actions) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(R.menu.song_in_channel_popup_menu, popup.getMenu());
        // The song-in-channel menu uses the smaller SongActionsBasic interface, which has download
        // and save-to-playlist only.
        popup.setOnMenuItemClickListener(new SongInChannelMenuListener(actions, view, data));
        popup.show();
    }

    public final void showOnlineNowPlayingMenu(@NotNull View view
            , @NotNull final StreamData data
            , @NotNull final FullSongAction actions
    ) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.online_now_playing_item_menu, menu.getMenu());
        // The online now-playing listener routes four entries through FullSongAction: queue
        // removal, saving, opening the channel and downloading.
        menu.setOnMenuItemClickListener(new OnlineNowPlayingMenuListener(actions, view, data));
        menu.show();
    }

    public final void showOfflineNowPlayingMenu(
            @NotNull View view,
            @NotNull StreamData data,
            @NotNull final OfflineNowPlayingActions actions) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.offline_now_playing_item_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new OfflineNowPlayingMenuListener(actions));
        menu.show();
    }

    /**
     * Creates the shared instance on first use, as Companion.getInstance does, so it always yields
     * one.
     */
    public static final ItemMenus getInstance() {
        // If setInstance was given null, the next call here builds a fresh ItemMenus and stores
        // it.
        if (instance == null) instance = new ItemMenus();
        return instance;
    }

    /**
     * Replaces the instance that both getInstance methods return. A non-null value is returned as
     * it is, and null makes the next getInstance call create a new one.
     */
    public static final void setInstance(ItemMenus menus) {
        instance = menus;
    }

}
