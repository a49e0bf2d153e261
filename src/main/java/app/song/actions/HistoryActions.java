package app.song.actions;

/** history_act_menu: clear the history, or download every song in it. */
public interface HistoryActions {
    void clear();

    void downloadAll();
}
