/*
 * Maps OrderHistory objects to the ORDER_HISTORY table for greenDAO's AbstractDao, keyed by the
 * string _id. Besides strings and integers it converts two kinds of field: Dates go to INTEGER
 * columns as epoch milliseconds and back, and Booleans go to INTEGER columns as 1 or 0 and back.
 * bindValues writes each field at parameter ordinal + 1, and the readEntity methods read it at
 * offset + ordinal. The Properties ordinals, the CREATE TABLE column order and both conversions
 * must therefore stay in step.
 */
package com.jalraro.foodgasm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ORDER_HISTORY.
 */
public class OrderHistoryDao extends AbstractDao<OrderHistory, String> {

    /**
     * Table name; createTable and dropTable repeat it literally in their SQL.
     */
    public static final String TABLENAME = "ORDER_HISTORY";

    /**
     * Properties of entity OrderHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the column position in every read and write below; only _id is the
         * primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property NumOfPeople = new Property(1, Integer.class, "numOfPeople", false, "NUM_OF_PEOPLE");
        public final static Property OrderStatus = new Property(2, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Reason = new Property(3, String.class, "reason", false, "REASON");
        public final static Property RestoId = new Property(4, String.class, "restoId", false, "RESTO_ID");
        public final static Property RestoName = new Property(5, String.class, "restoName", false, "RESTO_NAME");
        public final static Property RestoPic = new Property(6, String.class, "restoPic", false, "RESTO_PIC");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(8, String.class, "username", false, "USERNAME");
        /**
         * Date and Boolean properties are declared with their Java types, although the columns
         * hold integers.
         */
        public final static Property BookingDate = new Property(9, java.util.Date.class, "bookingDate", false, "BOOKING_DATE");
        public final static Property VisitDate = new Property(10, java.util.Date.class, "visitDate", false, "VISIT_DATE");
        public final static Property IsClicked = new Property(11, Boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property IsDelivery = new Property(12, Boolean.class, "isDelivery", false, "IS_DELIVERY");
    }


    public OrderHistoryDao(DaoConfig config) {
        super(config);
    }

    public OrderHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name: true gives "CREATE
        // TABLE IF NOT EXISTS 'ORDER_HISTORY' (".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null _id cannot be inserted, and a
        // second plain insert with the same _id violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_HISTORY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "'NUM_OF_PEOPLE' INTEGER," + // 1: numOfPeople
                "'ORDER_STATUS' INTEGER," + // 2: orderStatus
                "'REASON' TEXT," + // 3: reason
                "'RESTO_ID' TEXT," + // 4: restoId
                "'RESTO_NAME' TEXT," + // 5: restoName
                "'RESTO_PIC' TEXT," + // 6: restoPic
                "'USER_ID' TEXT," + // 7: userId
                "'USERNAME' TEXT," + // 8: username
                "'BOOKING_DATE' INTEGER," + // 9: bookingDate
                "'VISIT_DATE' INTEGER," + // 10: visitDate
                "'IS_CLICKED' INTEGER," + // 11: isClicked
                "'IS_DELIVERY' INTEGER);"); // 12: isDelivery
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderHistory entity) {
        // Cleared first because a statement can be reused for many entities: each null field below
        // is skipped and, without the clear, would keep the value bound for an earlier entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            // Parameter indices are 1-based, so each one is the Properties ordinal plus one.
            stmt.bindString(1, _id);
        }
 
        Integer numOfPeople = entity.getNumOfPeople();
        if (numOfPeople != null) {
            stmt.bindLong(2, numOfPeople);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(3, orderStatus);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(4, reason);
        }
 
        String restoId = entity.getRestoId();
        if (restoId != null) {
            stmt.bindString(5, restoId);
        }
 
        String restoName = entity.getRestoName();
        if (restoName != null) {
            stmt.bindString(6, restoName);
        }
 
        String restoPic = entity.getRestoPic();
        if (restoPic != null) {
            stmt.bindString(7, restoPic);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(9, username);
        }
 
        java.util.Date bookingDate = entity.getBookingDate();
        if (bookingDate != null) {
            // getTime gives milliseconds since the epoch, so a date one second after the epoch is
            // stored as 1000; readEntity rebuilds it with new Date(getLong), which gives back the
            // same instant.
            stmt.bindLong(10, bookingDate.getTime());
        }
 
        java.util.Date visitDate = entity.getVisitDate();
        if (visitDate != null) {
            stmt.bindLong(11, visitDate.getTime());
        }
 
        Boolean isClicked = entity.getIsClicked();
        if (isClicked != null) {
            // true is stored as 1 and false as 0; a null Boolean stays unbound and so NULL, which
            // keeps three distinct states.
            stmt.bindLong(12, isClicked ? 1L: 0L);
        }
 
        Boolean isDelivery = entity.getIsDelivery();
        if (isDelivery != null) {
            stmt.bindLong(13, isDelivery ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads _id from the column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OrderHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the thirteen-argument constructor in column order. Each cell
        // is checked with isNull first, so NULL gives null instead of a default number, false, or
        // a Date at the epoch.
        OrderHistory entity = new OrderHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // numOfPeople
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reason
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // restoId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // restoName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // restoPic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // username
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // bookingDate
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // visitDate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isClicked
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isDelivery
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderHistory entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor path above,
        // overwriting every field, including setting it to null where the row holds NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNumOfPeople(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRestoId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRestoName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRestoPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUsername(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The long is read as epoch milliseconds, which matches what bindValues wrote with
        // getTime.
        entity.setBookingDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setVisitDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        // Any non-zero stored value reads as true, so 1 and also 2 give true, while 0 gives false
        // and NULL gives null.
        entity.setIsClicked(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsDelivery(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderHistory entity, long rowId) {
        // The key is the _id itself, not the SQLite rowId.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderHistory entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that the entity can be updated after an insert; the key it then takes
        // from updateKeyAfterInsert is the _id already set, as rowId is ignored.
        return true;
    }
    
}
