/*
 * Stores and loads RestoAdress rows in the RESTO_ADRESS table: a text primary key _ID followed by
 * five nullable text columns for the address parts. AbstractDao from greenDAO calls the instance
 * methods; bindValues copies the six fields into statement indices 1 to 6, and readEntity copies
 * cursor columns offset + 0 to offset + 5 back, in the same order as Properties. readKey reads
 * only the first column. The static createTable and dropTable run the schema statements and must
 * keep the table name in step with TABLENAME.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RESTO_ADRESS.
 */
public class RestoAdressDao extends AbstractDao<RestoAdress, String> {

    /**
     * Written literally again in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "RESTO_ADRESS";

    /**
     * Properties of entity RestoAdress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions read by readEntity and, plus one, the bind
         * indices used in bindValues: City is ordinal 3, cursor column offset + 3 and bind index
         * 4.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Street = new Property(1, String.class, "street", false, "STREET");
        public final static Property District = new Property(2, String.class, "district", false, "DISTRICT");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property PostalCode = new Property(5, String.class, "postalCode", false, "POSTAL_CODE");
    }


    public RestoAdressDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to the base.
     */
    public RestoAdressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True makes the statement CREATE TABLE IF NOT EXISTS, so a second call on an existing
        // table is a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _ID carries NOT NULL; the five address columns accept NULL, matching the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'RESTO_ADRESS' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "'STREET' TEXT," + // 1: street
                "'DISTRICT' TEXT," + // 2: district
                "'CITY' TEXT," + // 3: city
                "'PROVINCE' TEXT," + // 4: province
                "'POSTAL_CODE' TEXT);"); // 5: postalCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESTO_ADRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RestoAdress entity) {
        // Resets every parameter to NULL, so a field that is null on this entity is stored as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL, which the NOT NULL primary key refuses on insert.
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        // Each address part is bound only when non-null; a missing street stays NULL in the row.
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(2, street);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            // Index 6 is the last column, POSTAL_CODE, ordinal 5.
            stmt.bindString(6, postalCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 2 it reads column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RestoAdress readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the six-argument constructor's parameter order must
        // stay in step with Properties.
        RestoAdress entity = new RestoAdress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // street
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // district
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // postalCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RestoAdress entity, int offset) {
        // Refills an existing object field by field from the same six columns, instead of creating
        // a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStreet(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPostalCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RestoAdress entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RestoAdress entity) {
        // Null entity gives null key.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Permits AbstractDao updates of stored addresses.
        return true;
    }
    
}
