/*
 * Maps Menu objects to rows of the MENU table for greenDAO's AbstractDao, keyed by the string _id.
 * The static createTable and dropTable build or remove the table. bindValues copies an entity's
 * thirteen fields into a prepared statement's parameters, and the two readEntity methods rebuild
 * or refill an entity from a cursor row. All of these walk the columns in the order of the
 * ordinals in Properties, so column 0 is _id and column 12 is note, and a change to one must be
 * made to all of them.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MENU.
 */
public class MenuDao extends AbstractDao<Menu, String> {

    /**
     * Table name for this DAO; createTable and dropTable spell it out literally in their SQL, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "MENU";

    /**
     * Properties of entity Menu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by bindValues (ordinal + 1, because statement
         * parameters are 1-based) and by readEntity (offset + ordinal); only _id is flagged as the
         * primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property RestoId = new Property(1, String.class, "restoId", false, "RESTO_ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(3, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Price = new Property(5, Integer.class, "price", false, "PRICE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Discount = new Property(8, Integer.class, "discount", false, "DISCOUNT");
        public final static Property Amount = new Property(9, Integer.class, "amount", false, "AMOUNT");
        public final static Property SubtotalPrice = new Property(10, Integer.class, "subtotalPrice", false, "SUBTOTAL_PRICE");
        public final static Property DiscountPrice = new Property(11, Integer.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property Note = new Property(12, String.class, "note", false, "NOTE");
    }


    public MenuDao(DaoConfig config) {
        super(config);
    }

    public MenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the table name: true gives "CREATE TABLE
        // IF NOT EXISTS 'MENU' (" and false gives "CREATE TABLE 'MENU' (".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID is declared TEXT PRIMARY KEY NOT NULL, so inserting a Menu whose _id is null fails,
        // and a second plain insert with an _id already in the table breaks the key's uniqueness.
        db.execSQL("CREATE TABLE " + constraint + "'MENU' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "'RESTO_ID' TEXT," + // 1: restoId
                "'CATEGORY_ID' TEXT," + // 2: categoryId
                "'CATEGORY_NAME' TEXT," + // 3: categoryName
                "'NAME' TEXT," + // 4: name
                "'PRICE' INTEGER," + // 5: price
                "'DESCRIPTION' TEXT," + // 6: description
                "'PIC' TEXT," + // 7: pic
                "'DISCOUNT' INTEGER," + // 8: discount
                "'AMOUNT' INTEGER," + // 9: amount
                "'SUBTOTAL_PRICE' INTEGER," + // 10: subtotalPrice
                "'DISCOUNT_PRICE' INTEGER," + // 11: discountPrice
                "'NOTE' TEXT);"); // 12: note
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MENU'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Menu entity) {
        // Clearing first matters because a statement can be reused for many entities: each null
        // field below is skipped, and without the clear it would keep the value bound for an
        // earlier entity instead of becoming NULL.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            // Parameter 1 is column 0; every bind index below is the Properties ordinal plus one.
            stmt.bindString(1, _id);
        }
 
        String restoId = entity.getRestoId();
        if (restoId != null) {
            stmt.bindString(2, restoId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            // The Integer unboxes and widens to the long that bindLong takes, and it is stored in
            // the INTEGER column with the same value.
            stmt.bindLong(6, price);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        Integer discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindLong(9, discount);
        }
 
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(10, amount);
        }
 
        Integer subtotalPrice = entity.getSubtotalPrice();
        if (subtotalPrice != null) {
            stmt.bindLong(11, subtotalPrice);
        }
 
        Integer discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindLong(12, discountPrice);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding _id, which lets this row layout be read from any
        // starting column; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Menu readEntity(Cursor cursor, int offset) {
        // Builds a new Menu through the thirteen-argument constructor, whose parameter order has
        // to match these cursor positions. Each cell is checked with isNull first, so a NULL
        // column becomes null instead of a default number or text.
        Menu entity = new Menu( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // restoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // discount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // amount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // subtotalPrice
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // discountPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Menu entity, int offset) {
        // Refills an existing Menu in place with the same column mapping as the constructor path
        // above, overwriting every field, including setting it to null where the row holds NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRestoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDiscount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAmount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSubtotalPrice(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDiscountPrice(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Menu entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Menu entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that Menu instances can be updated after an insert; the key it then
        // reads through updateKeyAfterInsert is the _id already set, since rowId is ignored.
        return true;
    }
    
}
