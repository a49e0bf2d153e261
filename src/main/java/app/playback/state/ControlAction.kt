package app.playback.state

/** What the screens, the notification and the service ask of the player. */
enum class ControlAction {
    NONE, SEEK_TO, GET_NOW_PLAYING_LIST, GET_RECOMMEND_LIST, RANDOM, CHANGE_SPEED,
    REMOVE_FROM_NOW_PLAYING_QUEUE, NEXT, PREVIOUS, PLAY, PAUSE, STOP, PLAY_AND_PAUSE
}
