package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved search text. Row of search_query_data_table. */
@Entity(tableName = "search_query_data_table")
data class SearchQuery(
    @PrimaryKey @ColumnInfo(name = "searchQuery") val query: String
)
