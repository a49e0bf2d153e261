/*
 * Declares the search history queries as suspend functions: read every saved query, clear them
 * all, or remove one by its text; single inserts and deletes come from BaseDao.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.SearchQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public abstract class SearchQueryDao implements BaseDao<SearchQuery> {
    /**
     * The query has no ORDER BY, so it states no order for the rows.
     */
    @Query("select * from search_query_data_table")
    @Nullable
    public abstract Object getAll(@NotNull Continuation<? super List<SearchQuery>> continuation);

    @Query("delete from search_query_data_table")
    @Nullable
    public abstract Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    @Query("delete from search_query_data_table where searchQuery = :inQuery")
    @Nullable
    public abstract Object deleteBySearchQuery(@NotNull String inQuery, @NotNull Continuation<? super Unit> continuation);
}
