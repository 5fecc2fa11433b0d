/*
 * Holds the schema version and the list of thirteen DAO classes that make up the local database.
 * createAllTables and dropAllTables call each DAO's static createTable or dropTable in turn.
 * OpenHelper builds all tables when the database file is first created, and DevOpenHelper rebuilds
 * them when the version changes. The constructor registers each DAO class so that newSession can
 * hand their configs to a DaoSession, so a new entity has to be added to all three lists.
 */
package com.jalraro.foodgasm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this number with the one saved in the database file; raising it
     * makes onUpgrade run, and in DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MenuDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CreditCardDao.createTable(db, ifNotExists);
        MenuVersionDao.createTable(db, ifNotExists);
        OrderHistoryDao.createTable(db, ifNotExists);
        RestoAdressDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        DealDao.createTable(db, ifNotExists);
        GalleryDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        OrderMenuDao.createTable(db, ifNotExists);
        RestaurantDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MenuDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CreditCardDao.dropTable(db, ifExists);
        MenuVersionDao.dropTable(db, ifExists);
        OrderHistoryDao.dropTable(db, ifExists);
        RestoAdressDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        DealDao.dropTable(db, ifExists);
        GalleryDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
        OrderMenuDao.dropTable(db, ifExists);
        RestaurantDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, which only subclasses such as
     * DevOpenHelper supply.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here, since onCreate runs only for a newly created database that has
            // no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** On upgrade, drops every table and creates them again: the cached rows are lost. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from stopping the drops; onCreate then builds every
            // table again at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * registerDaoClass adds a DaoConfig for each class to daoConfigMap, which newSession later
     * passes on.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MenuDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CreditCardDao.class);
        registerDaoClass(MenuVersionDao.class);
        registerDaoClass(OrderHistoryDao.class);
        registerDaoClass(RestoAdressDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(DealDao.class);
        registerDaoClass(GalleryDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(OrderMenuDao.class);
        registerDaoClass(RestaurantDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same key twice in this session
        // gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick another identity scope type, such as None for no cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
