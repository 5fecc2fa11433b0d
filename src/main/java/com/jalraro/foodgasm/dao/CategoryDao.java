/*
 * Maps Category objects to a four-column SQLite table through greenDAO's AbstractDao, keyed by the
 * text _id rather than an SQLite row id. createTable and dropTable manage the schema; bindValues
 * copies an entity's fields into a prepared statement, and the two readEntity forms rebuild or
 * refill an entity from a cursor row starting at an offset. The column order is shared by the
 * Properties ordinals, the CREATE TABLE statement, the binding indices and the cursor offsets, so
 * a change to one has to be made in all of them.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CATEGORY.
 */
public class CategoryDao extends AbstractDao<Category, String> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions readEntity uses; bindValues uses ordinal + 1
         * because statement parameters count from 1.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property RestoId = new Property(1, String.class, "restoId", false, "RESTO_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
    }


    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CATEGORY' (...),
        // so it does nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CATEGORY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "'RESTO_ID' TEXT," + // 1: restoId
                "'NAME' TEXT," + // 2: name
                "'POSITION' INTEGER);"); // 3: position
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // Clearing first makes each field skipped below bind as NULL instead of keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String restoId = entity.getRestoId();
        if (restoId != null) {
            stmt.bindString(2, restoId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            // The Integer is widened to long for SQLite; a null position leaves the column NULL.
            stmt.bindLong(4, position);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which is past zero when a
        // query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // restoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRestoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull test keeps a NULL column as a null position instead of reading it as a
        // number.
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Category entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Category entity) {
        // A null entity yields a null key rather than throwing.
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
