package app.database.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * The blocking writes shared by the entity DAOs. Inserts replace a row with the same key; call them
 * off the main thread.
 */
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T value);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(T... values);

    @Delete
    void delete(T value);
}
