package app.playback.state

/** ALL: the next song follows; ONE: the song replays; NONE: playback stops at the song's end. */
enum class RepeatMode {
    ALL, ONE, NONE
}
