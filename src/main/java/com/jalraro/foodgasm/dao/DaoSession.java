/*
 * Bundles one DAO per entity over a single database. The constructor clones each DAO's config from
 * the master's map and gives the clone an identity scope of the requested type. It then builds the
 * DAO on that clone with this session, and registers the DAO under its entity class. The session's
 * generic insert, update, load and delete calls can then find the right DAO by an object's class.
 * The getters hand out those same DAO instances, and clear drops the cached entities of all of
 * them at once.
 */
package com.jalraro.foodgasm.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields beside the DAOs so that clear can reach each DAO's identity scope.
     */
    private final DaoConfig menuDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig creditCardDaoConfig;
    private final DaoConfig menuVersionDaoConfig;
    private final DaoConfig orderHistoryDaoConfig;
    private final DaoConfig restoAdressDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig dealDaoConfig;
    private final DaoConfig galleryDaoConfig;
    private final DaoConfig profileDaoConfig;
    private final DaoConfig orderMenuDaoConfig;
    private final DaoConfig restaurantDaoConfig;

    /**
     * Each is built once in the constructor and shared by every caller of its getter.
     */
    private final MenuDao menuDao;
    private final CategoryDao categoryDao;
    private final CreditCardDao creditCardDao;
    private final MenuVersionDao menuVersionDao;
    private final OrderHistoryDao orderHistoryDao;
    private final RestoAdressDao restoAdressDao;
    private final SearchHistoryDao searchHistoryDao;
    private final CommentDao commentDao;
    private final DealDao dealDao;
    private final GalleryDao galleryDao;
    private final ProfileDao profileDao;
    private final OrderMenuDao orderMenuDao;
    private final RestaurantDao restaurantDao;

    /**
     * daoConfigMap must hold an entry for all thirteen DAO classes; a missing one makes get return
     * null and the clone call throw a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for the session's generic operations.
        super(db);

        // Each session works on its own copy of the DaoConfig, so each session has its own
        // identity scope (entity cache).
        menuDaoConfig = daoConfigMap.get(MenuDao.class).clone();
        // The identity scope is set on the clone before the DAO is built on it, so the DAO picks
        // up that cache when it is constructed.
        menuDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        creditCardDaoConfig = daoConfigMap.get(CreditCardDao.class).clone();
        creditCardDaoConfig.initIdentityScope(type);

        menuVersionDaoConfig = daoConfigMap.get(MenuVersionDao.class).clone();
        menuVersionDaoConfig.initIdentityScope(type);

        orderHistoryDaoConfig = daoConfigMap.get(OrderHistoryDao.class).clone();
        orderHistoryDaoConfig.initIdentityScope(type);

        restoAdressDaoConfig = daoConfigMap.get(RestoAdressDao.class).clone();
        restoAdressDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        dealDaoConfig = daoConfigMap.get(DealDao.class).clone();
        dealDaoConfig.initIdentityScope(type);

        galleryDaoConfig = daoConfigMap.get(GalleryDao.class).clone();
        galleryDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        orderMenuDaoConfig = daoConfigMap.get(OrderMenuDao.class).clone();
        orderMenuDaoConfig.initIdentityScope(type);

        restaurantDaoConfig = daoConfigMap.get(RestaurantDao.class).clone();
        restaurantDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and a reference to this session.
        menuDao = new MenuDao(menuDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        creditCardDao = new CreditCardDao(creditCardDaoConfig, this);
        menuVersionDao = new MenuVersionDao(menuVersionDaoConfig, this);
        orderHistoryDao = new OrderHistoryDao(orderHistoryDaoConfig, this);
        restoAdressDao = new RestoAdressDao(restoAdressDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        dealDao = new DealDao(dealDaoConfig, this);
        galleryDao = new GalleryDao(galleryDaoConfig, this);
        profileDao = new ProfileDao(profileDaoConfig, this);
        orderMenuDao = new OrderMenuDao(orderMenuDaoConfig, this);
        restaurantDao = new RestaurantDao(restaurantDaoConfig, this);

        // Maps each entity class to its DAO, so a session-level insert of a CreditCard, for
        // example, is routed to creditCardDao.
        registerDao(Menu.class, menuDao);
        registerDao(Category.class, categoryDao);
        registerDao(CreditCard.class, creditCardDao);
        registerDao(MenuVersion.class, menuVersionDao);
        registerDao(OrderHistory.class, orderHistoryDao);
        registerDao(RestoAdress.class, restoAdressDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(Comment.class, commentDao);
        registerDao(Deal.class, dealDao);
        registerDao(Gallery.class, galleryDao);
        registerDao(Profile.class, profileDao);
        registerDao(OrderMenu.class, orderMenuDao);
        registerDao(Restaurant.class, restaurantDao);
    }
    
    /**
     * Empties the entity cache of every DAO; the next queries read fresh rows from the database.
     */
    public void clear() {
        // Only cached objects are dropped: rows in the database stay, and objects already handed
        // out keep their field values.
        menuDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        creditCardDaoConfig.getIdentityScope().clear();
        menuVersionDaoConfig.getIdentityScope().clear();
        orderHistoryDaoConfig.getIdentityScope().clear();
        restoAdressDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        dealDaoConfig.getIdentityScope().clear();
        galleryDaoConfig.getIdentityScope().clear();
        profileDaoConfig.getIdentityScope().clear();
        orderMenuDaoConfig.getIdentityScope().clear();
        restaurantDaoConfig.getIdentityScope().clear();
    }

    public MenuDao getMenuDao() {
        return menuDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    /**
     * Returns the same instance on every call, so its cache is shared by all callers.
     */
    public CreditCardDao getCreditCardDao() {
        return creditCardDao;
    }

    public MenuVersionDao getMenuVersionDao() {
        return menuVersionDao;
    }

    public OrderHistoryDao getOrderHistoryDao() {
        return orderHistoryDao;
    }

    public RestoAdressDao getRestoAdressDao() {
        return restoAdressDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public DealDao getDealDao() {
        return dealDao;
    }

    public GalleryDao getGalleryDao() {
        return galleryDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public OrderMenuDao getOrderMenuDao() {
        return orderMenuDao;
    }

    public RestaurantDao getRestaurantDao() {
        return restaurantDao;
    }

}
