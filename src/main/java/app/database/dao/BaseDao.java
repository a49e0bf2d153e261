package app.database.dao;

import androidx.room.Delete;
import androidx.room.Insert;

/**
 * The blocking writes shared by the entity DAOs. Inserts replace a row with the same key; call them
 * off the main thread.
 */
public interface BaseDao<T> {
    @Insert(onConflict = 1)
    long insert(T value);

    @Insert(onConflict = 1)
    void insertAll(T... values);

    @Delete
    void delete(T value);
}
