/*
 * Stores Comment entities in a one-column SQLite table through greenDAO's AbstractDao; the single
 * text column _ID is both the whole row and its primary key. createTable and dropTable manage the
 * schema, bindValues writes the key into parameter 1 of a prepared statement, and readKey and both
 * readEntity forms read it back from the column at the cursor offset, so the key is the only data
 * that round-trips.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COMMENT.
 */
public class CommentDao extends AbstractDao<Comment, String> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }


    public CommentDao(DaoConfig config) {
        super(config);
    }

    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is declared NOT NULL, so SQLite rejects a Comment whose _id is null, because
        // bindValues then leaves the parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL);"); // 0: _id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // Clearing first means a null _id binds as NULL instead of a previous comment's key.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the same column as readEntity, so a key can be taken from a row without building a
        // Comment.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // _id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Comment entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Comment entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
