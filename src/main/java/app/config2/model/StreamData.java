/*
 * Holds one song as six strings that are set once in the constructor and never changed, and
 * several getters are second names for the same field: getId and getVideoId return tubeId, getUrl
 * and getFilePath return path, getTitle returns name and getArtist returns channelName. Room keeps
 * each instance as a row keyed by tubeId, and the class implements Serializable. Since every field
 * is final and non-null, a change to a song means building a new object and storing it again.
 */
package app.config2.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One song: a video of the video site (tubeId = its id, path = its watch URL) or a device file
 * (tubeId = path = the file's path). Row of stream_data_table.
 */
@Entity(tableName = "stream_data_table")
public class StreamData implements Serializable {
    /**
     * As the primary key, a second insert with the same tubeId replaces the stored row under the
     * REPLACE strategy of the DAOs.
     */
    @PrimaryKey
    @NonNull
    private final String tubeId;
    @NonNull
    private final String path;
    @NonNull
    private final String name;
    /**
     * Kept as text, just as the durationSec column holds it; nothing here parses it into a number.
     */
    @NonNull
    private final String durationSec;
    @NonNull
    private final String channelUrl;
    @NonNull
    private final String channelName;

    public StreamData(@NonNull String tubeId, @NonNull String path, @NonNull String name,
                      @NonNull String durationSec, @NonNull String channelUrl, @NonNull String channelName) {
        this.tubeId = tubeId;
        this.path = path;
        this.name = name;
        this.durationSec = durationSec;
        this.channelUrl = channelUrl;
        this.channelName = channelName;
    }

    @NonNull
    public String getTubeId() {
        return tubeId;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getDurationSec() {
        return durationSec;
    }

    @NonNull
    public String getChannelUrl() {
        return channelUrl;
    }

    @NonNull
    public String getChannelName() {
        return channelName;
    }

    @NonNull
    public String getId() {
        return tubeId;
    }

    @NonNull
    public String getVideoId() {
        return tubeId;
    }

    @NonNull
    public String getUrl() {
        return path;
    }

    @NonNull
    public String getFilePath() {
        return path;
    }

    @NonNull
    public String getTitle() {
        return name;
    }

    @NonNull
    public String getArtist() {
        return channelName;
    }

    /**
     * True when path contains "http" anywhere, as a watch URL does; a device path counts as
     * offline unless its text holds "http".
     */
    public boolean isOnline() {
        return path.contains("http");
    }
}
