package app.database.dao;

import android.database.Cursor;

import app.database.entity.MateFileDetails;

import c.b0.a1.b_2;
import c.b0.a1.c_2;
import c.b0.g0;
import c.b0.k0;
import c.b0.k_2;
import c.b0.l_2;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for mate_file_details_table. insert, insertAll and delete do their work inside the calling
 * method. The two reads instead pass a Callable and the continuation to c.b0.b_2.b.
 */
public final class MateFileDetailsDaoImpl extends MateFileDetailsDao {
    private final g0 database ;

    private final l_2<MateFileDetails> insertionAdapter ;

    private final k_2<MateFileDetails> deleteAdapter ;

    public MateFileDetailsDaoImpl(g0 database) {
        this.database = database ;
        insertionAdapter = new l_2<MateFileDetails> (database) {
            // Binding indexes follow the column list in d(): 1 id, 2 tubeId, 3 streamTagString, 4
            // contentSizeStringMB. Adding or reordering a column means changing both places
            // together.
            @Override
            public void g(c.e0.a.h_2 statement,  MateFileDetails entity) {
                statement . g0 (1,  entity . getId()) ;
                // A null field goes through D0, so x is only ever given a non-null string.
                if (entity . getTubeId() == null) {
                    statement . D0 (2) ;
                } else {
                    statement . x (2,  entity . getTubeId()) ;
                }
                if (entity . getStreamTagString() == null) {
                    statement . D0 (3) ;
                } else {
                    statement . x (3,  entity . getStreamTagString()) ;
                }
                if (entity . getContentSizeStringMB() == null) {
                    statement . D0 (4) ;
                } else {
                    statement . x (4,  entity . getContentSizeStringMB()) ;
                }
            }

            @Override
            public String d() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `mate_file_details_table` (`id`,`tubeId`,`streamTagString`,`contentSizeStringMB`) VALUES (nullif(?, 0),?,?,?)" ;
            }
        } ;
        deleteAdapter = new k_2<MateFileDetails> (database) {
            @Override
            public void g(c.e0.a.h_2 statement,  MateFileDetails entity) {
                statement . g0 (1,  entity . getId()) ;
            }

            @Override
            public String d() {
                return "DELETE FROM `mate_file_details_table` WHERE `id` = ?" ;
            }
        } ;
    }

    @Override
    public long insert(MateFileDetails value) {
        database . b() ;
        database . c() ;
        try {
            long result;
            result = insertionAdapter . k (value) ;
            database . A() ;
            return result ;
        } finally {
            database . i() ;
        }
    }

    @Override
    public void insertAll(MateFileDetails... values) {
        database . b() ;
        database . c() ;
        try {
            insertionAdapter . j (values) ;
            database . A() ;
        } finally {
            database . i() ;
        }
    }

    @Override
    public void delete(MateFileDetails value) {
        database . b() ;
        database . c() ;
        try {
            deleteAdapter . h (value) ;
            database . A() ;
        } finally {
            database . i() ;
        }
    }

    @Override
    public Object getByTubeId(String tubeId, Continuation<? super List<MateFileDetails>> continuation) {
         final k0 _statement = k0 . g ("select * from mate_file_details_table where tubeId = ?" ,  1) ;
        if (tubeId == null) {
            _statement . D0 (1) ;
        } else {
            _statement . x (1,  tubeId) ;
        }
        // The reads pass false here; the write paths in the other DAOs pass true.
        return c.b0.b_2 . b (database,  false,  new Callable<List<MateFileDetails>> () {
            @Override
            public List<MateFileDetails> call() throws Exception {
                final Cursor _cursor = c_2 . d (database,  _statement,  false,  null) ;
                try {
                    final int _cursorIndexOfId = b_2 . c (_cursor,  "id") ;
                    final int _cursorIndexOfTubeId = b_2 . c (_cursor,  "tubeId") ;
                    final int _cursorIndexOfStreamTagString = b_2 . c (_cursor,  "streamTagString") ;
                    final int _cursorIndexOfContentSizeStringMB = b_2 . c (_cursor,  "contentSizeStringMB") ;
                    // The list is presized to the row count. When nothing matches, the result is
                    // an empty list, not null.
                    final List<MateFileDetails> _result = new ArrayList<MateFileDetails> (_cursor . getCount()) ;
                    while (_cursor . moveToNext()) {
                        final MateFileDetails _item;
                        final int _tmpId;
                        _tmpId = _cursor . getInt (_cursorIndexOfId) ;
                        final String _tmpTubeId;
                        _tmpTubeId = _cursor . getString (_cursorIndexOfTubeId) ;
                        final String _tmpStreamTagString;
                        _tmpStreamTagString = _cursor . getString (_cursorIndexOfStreamTagString) ;
                        final String _tmpContentSizeStringMB;
                        _tmpContentSizeStringMB = _cursor . getString (_cursorIndexOfContentSizeStringMB) ;
                        _item = new MateFileDetails (_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB) ;
                        _result . add (_item) ;
                    }
                    return _result ;
                } finally {
                    _cursor . close() ;
                    _statement . t() ;
                }
            }
        },  continuation) ;
    }

    @Override
    public Object getByTubeIdAndStreamTag(String tubeId, String tag, Continuation<? super MateFileDetails> continuation) {
         final k0 _statement = k0 . g ("select * from mate_file_details_table where tubeId = ? and streamTagString = ?" ,  2) ;
        if (tubeId == null) {
            _statement . D0 (1) ;
        } else {
            _statement . x (1,  tubeId) ;
        }
        if (tag == null) {
            _statement . D0 (2) ;
        } else {
            _statement . x (2,  tag) ;
        }
        return c.b0.b_2 . b (database,  false,  new Callable<MateFileDetails> () {
            @Override
            public MateFileDetails call() throws Exception {
                final Cursor _cursor = c_2 . d (database,  _statement,  false,  null) ;
                try {
                    final int _cursorIndexOfId = b_2 . c (_cursor,  "id") ;
                    final int _cursorIndexOfTubeId = b_2 . c (_cursor,  "tubeId") ;
                    final int _cursorIndexOfStreamTagString = b_2 . c (_cursor,  "streamTagString") ;
                    final int _cursorIndexOfContentSizeStringMB = b_2 . c (_cursor,  "contentSizeStringMB") ;
                    final MateFileDetails _result;
                    if (_cursor . moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor . getInt (_cursorIndexOfId) ;
                        final String _tmpTubeId;
                        _tmpTubeId = _cursor . getString (_cursorIndexOfTubeId) ;
                        final String _tmpStreamTagString;
                        _tmpStreamTagString = _cursor . getString (_cursorIndexOfStreamTagString) ;
                        final String _tmpContentSizeStringMB;
                        _tmpContentSizeStringMB = _cursor . getString (_cursorIndexOfContentSizeStringMB) ;
                        _result = new MateFileDetails (_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB) ;
                    } else {
                        _result = null ;
                    }
                    return _result ;
                } finally {
                    _cursor . close() ;
                    _statement . t() ;
                }
            }
        },  continuation) ;
    }
    public static g0 getDatabase(MateFileDetailsDaoImpl mateFileDetailsDaoImpl){
        return mateFileDetailsDaoImpl.database;
    }
}
