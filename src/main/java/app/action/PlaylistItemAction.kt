package app.action

import app.model.PlaylistEntry

/** One playlist handed to a playlist list (Home's playlist row, the add-to-playlist sheet). */
class PlaylistItemAction(val entry: PlaylistEntry)
