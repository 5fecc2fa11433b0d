/*
 * Maps CreditCard objects to rows of the CREDIT_CARD table for greenDAO's AbstractDao, with the
 * string _id as the key. createTable and dropTable manage the schema. bindValues copies an
 * entity's nine fields into statement parameters 1 to 9, and the two readEntity methods copy
 * cursor columns offset to offset+8 back into an entity. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes and the cursor offsets must stay in step; moving one without the
 * others shifts every later field.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CREDIT_CARD.
 */
public class CreditCardDao extends AbstractDao<CreditCard, String> {

    /**
     * The CREATE and DROP statements below spell the table name out again as a literal, so a
     * rename has to touch them too.
     */
    public static final String TABLENAME = "CREDIT_CARD";

    /**
     * Properties of entity CreditCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column's place in each row read (offset + 0) and one less than its bind
         * index; true marks the primary key, and the last argument is the SQL column name.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Transaction_id = new Property(1, String.class, "transaction_id", false, "TRANSACTION_ID");
        public final static Property Saved_token_id = new Property(2, String.class, "saved_token_id", false, "SAVED_TOKEN_ID");
        public final static Property Masked_card = new Property(3, String.class, "masked_card", false, "MASKED_CARD");
        public final static Property Customer_id = new Property(4, String.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Provider = new Property(5, String.class, "provider", false, "PROVIDER");
        /**
         * A Boolean property, kept in an INTEGER column as 1 or 0.
         */
        public final static Property State = new Property(6, Boolean.class, "state", false, "STATE");
        public final static Property IsEditSelected = new Property(7, Boolean.class, "isEditSelected", false, "IS_EDIT_SELECTED");
        public final static Property Show_balance = new Property(8, String.class, "show_balance", false, "SHOW_BALANCE");
    }


    public CreditCardDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession builds the DAO this way, passing its own cloned config and itself.
     */
    public CreditCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS 'CREDIT_CARD'",
        // which does nothing when the table is already there; with false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID is TEXT PRIMARY KEY NOT NULL, so a card with a null _id cannot be stored, and a
        // second row with the same _id conflicts with the key.
        db.execSQL("CREATE TABLE " + constraint + "'CREDIT_CARD' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "'TRANSACTION_ID' TEXT," + // 1: transaction_id
                "'SAVED_TOKEN_ID' TEXT," + // 2: saved_token_id
                "'MASKED_CARD' TEXT," + // 3: masked_card
                "'CUSTOMER_ID' TEXT," + // 4: customer_id
                "'PROVIDER' TEXT," + // 5: provider
                "'STATE' INTEGER," + // 6: state
                "'IS_EDIT_SELECTED' INTEGER," + // 7: isEditSelected
                "'SHOW_BALANCE' TEXT);"); // 8: show_balance
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, the drop passes quietly when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CREDIT_CARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CreditCard entity) {
        // The statement is reused from row to row, and a null field binds nothing. Clearing first
        // makes such a parameter NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            // Bind indexes count from 1, one above the property ordinal: _id goes to 1 and
            // show_balance to 9.
            stmt.bindString(1, _id);
        }
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(2, transaction_id);
        }
 
        String saved_token_id = entity.getSaved_token_id();
        if (saved_token_id != null) {
            stmt.bindString(3, saved_token_id);
        }
 
        String masked_card = entity.getMasked_card();
        if (masked_card != null) {
            stmt.bindString(4, masked_card);
        }
 
        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(5, customer_id);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(6, provider);
        }
 
        Boolean state = entity.getState();
        if (state != null) {
            // SQLite has no boolean type: true is stored as 1 and false as 0, while null leaves
            // the column NULL.
            stmt.bindLong(7, state ? 1L: 0L);
        }
 
        Boolean isEditSelected = entity.getIsEditSelected();
        if (isEditSelected != null) {
            stmt.bindLong(8, isEditSelected ? 1L: 0L);
        }
 
        String show_balance = entity.getShow_balance();
        if (show_balance != null) {
            stmt.bindString(9, show_balance);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the nine columns, so it sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CreditCard readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so its columns can
        // follow others in a wider query. A stored STATE of 1 reads back as true, 0 as false and
        // NULL as null.
        CreditCard entity = new CreditCard( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // transaction_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // saved_token_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // masked_card
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customer_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // provider
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // state
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isEditSelected
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // show_balance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CreditCard entity, int offset) {
        // Refills an existing object rather than making a new one, overwriting every field, nulls
        // included, from the same column positions.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTransaction_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSaved_token_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMasked_card(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomer_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvider(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsEditSelected(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setShow_balance(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CreditCard entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CreditCard entity) {
        // A null entity yields a null key instead of an exception.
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
