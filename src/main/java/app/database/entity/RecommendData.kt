package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The songs recommended for a song ("id1;id2;...;") and when (s since epoch). Row of recommended_data_table. */
@Entity(tableName = "recommended_data_table")
data class RecommendData(
    @PrimaryKey val tubeId: String,
    @ColumnInfo(name = "recommendIdListString") val recommendIds: String,
    val updateTimeStamp: String
)
