package app.song.actions;

import kotlin.Metadata;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
        d2 = {"Ld/b/a/a/a/o/h;", "Ld/b/a/a/a/o/m;", "app_release"},
        mv = {1, 4, 2}
)
*/
public interface SongActionsAll extends SongActions {
}
