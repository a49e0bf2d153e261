package app.action

import app.model.PlaylistEntry

/** One playlist row of a list: the playlist it shows. */
class PlaylistItemAction(val entry: PlaylistEntry)
