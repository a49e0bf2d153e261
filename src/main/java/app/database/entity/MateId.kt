package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The converter site's id for a song. Row of mate_id_data_table. */
@Entity(tableName = "mate_id_data_table")
data class MateId(
    @PrimaryKey val tubeId: String,
    val mateId: String
)
