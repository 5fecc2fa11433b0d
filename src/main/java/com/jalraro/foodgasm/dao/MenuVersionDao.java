/*
 * Stores one MENU_VERSION row per restaurant id through greenDAO's AbstractDao. restoId is both
 * column 0 and the primary key, and menuVersion is column 1. bindValues, readKey and the two
 * readEntity methods all rely on that two-column order.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MENU_VERSION.
 */
public class MenuVersionDao extends AbstractDao<MenuVersion, String> {

    public static final String TABLENAME = "MENU_VERSION";

    /**
     * Properties of entity MenuVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RestoId = new Property(0, String.class, "restoId", true, "RESTO_ID");
        public final static Property MenuVersion = new Property(1, Integer.class, "menuVersion", false, "MENU_VERSION");
    }


    public MenuVersionDao(DaoConfig config) {
        super(config);
    }

    public MenuVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because RESTO_ID is the primary key, a plain insert for a restaurant that already has a
        // row fails, while AbstractDao's insertOrReplace overwrites that row.
        db.execSQL("CREATE TABLE " + constraint + "'MENU_VERSION' (" + //
                "'RESTO_ID' TEXT PRIMARY KEY NOT NULL," + // 0: restoId
                "'MENU_VERSION' INTEGER);"); // 1: menuVersion
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MENU_VERSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenuVersion entity) {
        // Cleared first so that a null menuVersion leaves parameter 2 NULL instead of a number
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String restoId = entity.getRestoId();
        if (restoId != null) {
            // A null restoId leaves parameter 1 unbound, and the NOT NULL key column then rejects
            // the insert.
            stmt.bindString(1, restoId);
        }
 
        Integer menuVersion = entity.getMenuVersion();
        if (menuVersion != null) {
            stmt.bindLong(2, menuVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset; a NULL cell gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MenuVersion readEntity(Cursor cursor, int offset) {
        // The constructor takes restoId and then menuVersion, the same order as the cursor
        // columns; a NULL version stays null instead of becoming 0.
        MenuVersion entity = new MenuVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // restoId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // menuVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuVersion entity, int offset) {
        entity.setRestoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMenuVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MenuVersion entity, long rowId) {
        // The key is the restoId itself, not the SQLite rowId.
        return entity.getRestoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MenuVersion entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getRestoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // As with the other DAOs here, after an insert the key comes from updateKeyAfterInsert,
        // which returns restoId unchanged.
        return true;
    }
    
}
