/*
 * Maps SearchHistory objects to rows of the SEARCH_HISTORY table through greenDAO's AbstractDao,
 * keyed by the keyword string. createTable and dropTable manage the schema. bindValues writes an
 * entity's four fields into a prepared statement in column order. The two readEntity methods and
 * readKey read those fields back from a cursor, starting at a given column offset. Column
 * positions 0 to 3 in Properties, the SQL, bindValues and the readers must stay in the same order,
 * because each relies on them independently.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SEARCH_HISTORY.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here match the cursor positions (offset + ordinal) and the statement indexes
         * minus one; only Keyword is flagged as the primary key.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
        public final static Property Resto_city = new Property(1, String.class, "resto_city", false, "RESTO_CITY");
        public final static Property Created_at = new Property(2, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Resto_id = new Property(3, String.class, "resto_id", false, "RESTO_ID");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS 'SEARCH_HISTORY' (...),
        // so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_HISTORY' (" + //
                "'KEYWORD' TEXT PRIMARY KEY NOT NULL ," + // 0: keyword
                "'RESTO_CITY' TEXT," + // 1: resto_city
                "'CREATED_AT' INTEGER," + // 2: created_at
                "'RESTO_ID' TEXT);"); // 3: resto_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Clearing first means a null field that is left unbound below becomes NULL, instead of
        // keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            // Statement parameters are 1-based, so column 0 (keyword) binds at index 1.
            stmt.bindString(1, keyword);
        }
 
        String resto_city = entity.getResto_city();
        if (resto_city != null) {
            stmt.bindString(2, resto_city);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(3, created_at);
        }
 
        String resto_id = entity.getResto_id();
        if (resto_id != null) {
            stmt.bindString(4, resto_id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the keyword column, read at offset + 0; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyword
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resto_city
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created_at
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // resto_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResto_city(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated_at(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setResto_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The key is the keyword itself, not the SQLite rowid, so the rowId from the insert is
        // ignored.
        return entity.getKeyword();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getKeyword();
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
