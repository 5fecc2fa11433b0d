/*
 * Shows one restaurant's menu as one tab per category, lets the user set item quantities, keeps a
 * running total and sends the chosen items to ReviewOrderAct. onCreate reads the order context
 * from the intent extras, then getCategoryList asks the API for the categories. Its callback
 * either reuses the stored category and menu rows, when the stored menu version matches the
 * restaurant's, or rewrites them from the response. It then builds one DetailMenuOrderFragment per
 * category. Quantity changes from both adapters are written to the database at once, and the total
 * is always recomputed from the rows with amount > 0. The database is the shared state between
 * this screen, its fragments and the search list.
 */
package com.jalraro.foodgasm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.DetailMenuAdapter;
import com.jalraro.foodgasm.adapters.SearchMenuAdapter;
import com.jalraro.foodgasm.dao.Category;
import com.jalraro.foodgasm.dao.CategoryDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.dao.MenuDao;
import com.jalraro.foodgasm.dao.MenuVersion;
import com.jalraro.foodgasm.dao.MenuVersionDao;
import com.jalraro.foodgasm.fragment.DetailMenuOrderFragment;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.EventBusAction;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * The database session is the store that every listener here reads and writes, so the category
 * fragments and the search list see the same amounts without passing lists around. The listener
 * callbacks assume getCategoryList has already filled the pager, because they cast the current
 * page to DetailMenuOrderFragment.
 */
public class MenuDetailOrderAct extends BaseActivity implements DetailMenuAdapter.MenuCountListener, DetailMenuAdapter.MenuScrollListener, SearchMenuAdapter.MenuCountListener, View.OnClickListener {

    @BindView(com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.listSearchMenu)
    ListView listSearchMenu;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.ivRestaurantPict)
    ImageView ivRestaurantPict;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.linProceed)
    LinearLayout linProceed;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.linContainer)
    LinearLayout linContainer;
    @BindView(R.id.linStartSearch)
    LinearLayout linStartSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Taken from the "id" extra; onClick only opens the review screen when it is 1 or 2, and it is
     * passed on unchanged.
     */
    int valueId;
    /**
     * Percentage taken from the intent as a string and parsed with Integer.valueOf at every price
     * update, so it must hold a whole number or the update throws.
     */
    private String commission;

    /**
     * Intent extra key for the mode; this screen compares it with the two constants below and
     * passes 2 or 3 under the same key to ReviewOrderAct.
     */
    public static final String FLAG = "FLAG";
    public static final int FLAG_FIRST_TIME_ORDER = 0;
    public static final int FLAG_ORDER_MORE = 1;

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabs)
    SmartTabLayout mTabs;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Rows of this restaurant with amount > 0, rebuilt after each count change and sent under
     * "MENU" on proceed.
     */
    ArrayList<Menu> menuList = new ArrayList<>();
    /**
     * Scratch list reused for each category's menus while the database is rewritten.
     */
    List<com.jalraro.foodgasm.model.Menu> categoryMenuList = new ArrayList<>();
    /**
     * Stored categories of this restaurant in ascending Position order; each index matches one
     * tab.
     */
    List<Category> categoryDaoList = new ArrayList<>();
    /**
     * Categories from the last API response; its size also sets the pager's off-screen limit.
     */
    List<com.jalraro.foodgasm.model.Category> categoryList = new ArrayList<>();
    /**
     * Backing list of mAdapter; getSearchedMenu clears and refills it in place so the adapter
     * keeps the same reference.
     */
    List<Menu> searchMenuList = new ArrayList<>();

    SearchMenuAdapter mAdapter;

    FoodGasmApp foodGasmApp;
    DaoSession daoSession;

    ViewPagerAdapter adapter;

    /**
     * Mode read from FLAG: FLAG_FIRST_TIME_ORDER or FLAG_ORDER_MORE.
     */
    int flag;

    /**
     * Order details passed through unchanged to ReviewOrderAct.
     */
    String personAmount, day, minute;
    int tax;

    /**
     * Tax percentage read from SPManager under "taxResto" inside each total loop; if no row is
     * ordered the loop does not run and the double keeps its last value, 0.0 at first.
     */
    private String taxResto;
    private double taxRestoD;

    Restaurant restaurant;
    private String getOpentime;
    private String getClosetime;

    /**
     * Reads the order context, shows the restaurant header, shows a starting total in order-more
     * mode and starts the category load; the pager stays empty until that callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);
        ButterKnife.bind(this);

        foodGasmApp = (FoodGasmApp) getApplication();
        daoSession = foodGasmApp.getDaoSession();

        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        setSupportActionBar(mToolbar);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // getExtras() must not be null, and the extras "RESTAURANT", "tax", "id", "personAmount",
        // "day", "minute" and "commission" are read from it next.
        flag = getIntent().getExtras().getInt(FLAG);
        ivSearch.setColorFilter(Utils.getColor(this, R.color.windowBackground));

        restaurant = getIntent().getExtras().getParcelable("RESTAURANT");
        getTracker(restaurant.getName() + " Menu List (" + restaurant.getId() + ")");

        tax = getIntent().getExtras().getInt("tax");
        valueId= getIntent().getExtras().getInt("id");
        personAmount = getIntent().getExtras().getString("personAmount");
        day = getIntent().getExtras().getString("day");
        minute = getIntent().getExtras().getString("minute");
        commission = getIntent().getExtras().getString("commission");
        Picasso.with(this)
                .load(restaurant.getPic())
                .into(ivRestaurantPict);


        tvRestaurantName.setText(restaurant.getName());

        // Order-more mode: quantities already stored for this restaurant make the proceed bar and
        // total visible at once.
        if (flag == 1) {
            linProceed.setVisibility(View.VISIBLE);
            int price = 0;
            // Total before fees is the sum of price × amount over the stored rows with amount > 0,
            // using int values; for example 2 × 12000 + 1 × 8000 = 32000.
            List<Menu> list = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.Amount.gt(0), MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
            for (Menu name : list) {
                taxResto = SPManager.getString(this, "taxResto");
                taxRestoD = Double.parseDouble(taxResto);
                price = price + (name.getPrice().intValue() * name.getAmount().intValue());

            }
            // With nothing ordered the bar is hidden again, though the label below is still set.
            if (price == 0) {
                linProceed.setVisibility(View.GONE);
            }
            Timber.d("order more >> %s", String.valueOf(price));

            // Commission then tax, each as a percentage. The commission part is int arithmetic, so
            // it is truncated: price 32000 at 10 gives d = 32000 + 320000 / 100 = 35200. Tax 10
            // gives a = ceil(35200 + 3520) = 38720. A price of 999 at 5 gives 999 + 4995 / 100 =
            // 1048, not 1048.95.
            double d = price + (Integer.valueOf(commission) * price) / 100;
            double e = Double.valueOf(taxRestoD);
            double a = Math.ceil(d + (e * d) / 100);
            double b = Math.ceil(a + (Double.valueOf(commission) * a) / 100);
            // Only a, the price with commission and tax rounded up, is shown.
            tvPrice.setText(FormatterUtil.getGermanCurrencyFormat((long) a));
        }

        // Search results use their own adapter over searchMenuList; this activity gets their count
        // changes through onChangeSearchedMenuCount.
        mAdapter = new SearchMenuAdapter(mActivity, searchMenuList);
        listSearchMenu.setAdapter(mAdapter);

        linProceed.setOnClickListener(this);
        linSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // First load: fromSearchAdapter is false and there is no search list, so only the category
        // fragments are built.
        getCategoryList(false, null);


        // A closed restaurant keeps the bar but greys it out and disables it, so proceeding is
        // blocked even when items are chosen.
        if (restaurant.getClosedState() == 1) {
            tvProcess.setText("WE'RE CLOSED");
            linProceed.setEnabled(false);
            linProceed.setBackgroundColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Substring match on menu name with SQL LIKE, limited to this restaurant. An empty term
     * matches every row of the restaurant, and % or _ typed by the user act as wildcards.
     */
    void getSearchedMenu(String searchTerm) {
        List<Menu> list;
        searchMenuList.clear();
        list = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.Name.like("%" + searchTerm + "%"), MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
        searchMenuList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads categories from the API and fills the pager. fromSearchAdapter is true when a quantity
     * changed in the search list; then searchMenuList, the rows with amount > 0, is written back
     * before fragments are rebuilt. Tabs are attached only in the success callback.
     */
    void getCategoryList(boolean fromSearchAdapter, final ArrayList<Menu> searchMenuList) {

        restClient.getApiService().getListMenuCategories(restaurant.getId(), new Callback<ApiResponseList<com.jalraro.foodgasm.model.Category>>() {
            @Override
            public void success(ApiResponseList<com.jalraro.foodgasm.model.Category> res, Response response) {
                // The response replaces the previous categories; an empty list shows a dialog and
                // adds no fragments, but the pager below is still attached.
                categoryList.clear();
                categoryList.addAll(res.getData());
                if (categoryList.size() == 0) {
                    new MaterialDialog.Builder(mActivity)
                            .content(R.string.no_menu)
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                } else {
                    // One stored MenuVersion row with this restaurant and its current menu version
                    // means the stored categories and menus are up to date; otherwise the else
                    // branch rebuilds them.
                    List<MenuVersion> listMenuVersion = daoSession.getMenuVersionDao().queryBuilder().where(
                            MenuVersionDao.Properties.RestoId.eq(restaurant.getId()),
                            MenuVersionDao.Properties.MenuVersion.eq(restaurant.getMenuVersion())
                    ).limit(1).list();
                    if (listMenuVersion.size() == 1) {
                        // Ordering by Position makes the tab order follow the server's category
                        // positions.
                        categoryDaoList = daoSession.getCategoryDao().queryBuilder()
                                .orderAsc(CategoryDao.Properties.Position)
                                .where(
                                        CategoryDao.Properties._id.isNotNull(),
                                        CategoryDao.Properties.RestoId.eq(restaurant.getId())
                                ).list();
                        // In first-order mode a search-triggered reload drops the existing
                        // fragments so they can be rebuilt with the search results; order-more
                        // mode keeps its fragments and adds none.
                        if (flag != FLAG_ORDER_MORE && fromSearchAdapter) {
                            adapter.removeFragment();
                        }
                        for (int a = 0; a < categoryDaoList.size(); a++) {

                            String catId = categoryDaoList.get(a).get_id();
                            // Order-more mode carries the earlier order in the "MENU" extra; from
                            // the search list only the changed rows are saved, otherwise stored
                            // amounts are reset to match that extra.
                            if (flag == FLAG_ORDER_MORE) {
                                ArrayList<Menu> menuItems = getIntent().getParcelableArrayListExtra("MENU");
                                if (fromSearchAdapter) {
                                    for (int o = 0; o < searchMenuList.size(); o++) {
                                        daoSession.getMenuDao().insertOrReplace(
                                                searchMenuList.get(o)
                                        );
                                    }

                                } else if (!fromSearchAdapter) {
                                    // For each stored menu of this category: a row whose id
                                    // equals, ignoring case, an id in the "MENU" extra ends with
                                    // that item's amount. Rows with no match end at 0, and each
                                    // match stops the inner loop. If the extra is empty, rows keep
                                    // their stored amounts.
                                    List<Menu> getListDao = daoSession.getMenuDao().queryBuilder().where(
                                            MenuDao.Properties.CategoryId.eq(catId),
                                            MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
                                    for (int f = 0; f < getListDao.size(); f++) {
                                        for (int i = 0; i < menuItems.size(); i++) {
                                            if (getListDao.get(f).get_id().equalsIgnoreCase(menuItems.get(i).get_id())) {
                                                getListDao.get(f).setAmount(menuItems.get(i).getAmount());
                                                daoSession.getMenuDao().insertOrReplace(getListDao.get(f));
                                                break;
                                            } else {
                                                getListDao.get(f).setAmount(0);
                                                daoSession.getMenuDao().insertOrReplace(getListDao.get(f));
                                            }
                                        }
                                    }
                                    // Each fragment is built from the restaurant id, category id,
                                    // name and mode, then loads its own menus from the database.
                                    adapter.addFrag(DetailMenuOrderFragment.newInstance(restaurant.getId(), categoryDaoList.get(a).get_id(), categoryDaoList.get(a).getName(), flag), categoryDaoList.get(a).getName());

                                }
                            } else {
                                // First-order mode. A search-triggered reload saves the search
                                // rows and builds fragments that also receive them, notifying the
                                // pager after each add; a normal load only adds fragments.
                                if (fromSearchAdapter) {
                                    for (int o = 0; o < searchMenuList.size(); o++) {
                                        daoSession.getMenuDao().insertOrReplace(
                                                searchMenuList.get(o)
                                        );
                                    }
                                    adapter.addFrag(DetailMenuOrderFragment.newInstance(restaurant.getId(), categoryDaoList.get(a).get_id(), categoryDaoList.get(a).getName(), searchMenuList, 1), categoryDaoList.get(a).getName());
                                    adapter.notifyDataSetChanged();

                                    mPager.getAdapter().notifyDataSetChanged();
                                } else {
                                    adapter.addFrag(DetailMenuOrderFragment.newInstance(restaurant.getId(), categoryDaoList.get(a).get_id(), categoryDaoList.get(a).getName(), flag), categoryDaoList.get(a).getName());
                                }
                            }
                        }
                        // Copies each "MENU" item's amount onto itself; nothing is written to the
                        // database here.
                        if (flag == FLAG_ORDER_MORE) {
                            ArrayList<Menu> menuItems = getIntent().getParcelableArrayListExtra("MENU");
                            if (menuItems.size() > 0) {
                                for (int y = 0; y < menuItems.size(); y++) {
                                    Menu mMenu = menuItems.get(y);
                                    if (menuItems.get(y).get_id().equals(mMenu.get_id()))
                                        mMenu.setAmount(menuItems.get(y).getAmount());

                                }

                            }
                        }
                    } else {
                        // Stale cache: this restaurant's categories and menus are deleted first,
                        // and the session is cleared after each delete so cached entities do not
                        // outlive their rows.
                        daoSession.queryBuilder(Category.class).where(CategoryDao.Properties.RestoId.eq(restaurant.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        daoSession.clear();

                        daoSession.queryBuilder(Menu.class).where(MenuDao.Properties.RestoId.eq(restaurant.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        daoSession.clear();

                        // Each category is stored, then each of its menus is inserted with only id
                        // and category, reloaded by category and id, and filled with the server
                        // fields. Amount starts at 0, so a menu version change drops any chosen
                        // quantities.
                        for (int i = 0; i < categoryList.size(); i++) {
                            com.jalraro.foodgasm.model.Category category = categoryList.get(i);
                            Category categoryDao = new Category();
                            categoryDao.set_id(category.getId());
                            categoryDao.setRestoId(restaurant.getId());
                            categoryDao.setName(category.getName());
                            categoryDao.setPosition(category.getPosition());
                            daoSession.getCategoryDao().insertOrReplace(categoryDao);

                            categoryMenuList.clear();
                            categoryMenuList.addAll(category.getMenus());

                            for (int a = 0; a < categoryMenuList.size(); a++) {
                                com.jalraro.foodgasm.model.Menu item = categoryMenuList.get(a);
                                Menu menu = new Menu();
                                menu.set_id(item.getId());
                                menu.setCategoryId(category.getId());
                                menu.setCategoryName(category.getName());
                                daoSession.getMenuDao().insertOrReplace(menu);

                                List<Menu> getlist = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.CategoryId.eq(category.getId()), MenuDao.Properties._id.eq(item.getId())).list();
                                for (int q = 0; q < getlist.size(); q++) {
                                    Menu getMenu = getlist.get(q);

                                    getMenu.setName(item.getName());
                                    getMenu.setPrice(item.getPrice());
                                    getMenu.setDescription(item.getDescription());
                                    getMenu.setPic(item.getImage());
                                    getMenu.setDiscount(item.getDiscountPrice());
                                    getMenu.setAmount(0);
                                    getMenu.setSubtotalPrice(item.getSubtotalPrice());
                                    getMenu.setRestoId(restaurant.getId());
                                    daoSession.getMenuDao().insertOrReplace(getMenu);
                                }
                            }

                        }

                        // Recording the version after the rewrite is what lets the next load take
                        // the cached branch.
                        MenuVersion menuVersion = new MenuVersion();
                        menuVersion.setRestoId(restaurant.getId());
                        menuVersion.setMenuVersion(restaurant.getMenuVersion());
                        daoSession.getMenuVersionDao().insertOrReplace(menuVersion);

                        categoryDaoList = daoSession.getCategoryDao().queryBuilder()
                                .orderAsc(CategoryDao.Properties.Position)
                                .where(
                                        CategoryDao.Properties._id.isNotNull(),
                                        CategoryDao.Properties.RestoId.eq(restaurant.getId())
                                ).list();
                        // Only a normal load adds fragments here; a search-triggered reload with a
                        // stale cache rewrites the data but adds none.
                        if (!fromSearchAdapter) {
                            for (int o = 0; o < categoryDaoList.size(); o++) {
                                adapter.addFrag(DetailMenuOrderFragment.newInstance(restaurant.getId(), categoryDaoList.get(o).get_id(), categoryDaoList.get(o).getName(), flag), categoryDaoList.get(o).getName());
                            }
                        }

                    }
                }
                // Runs for both the empty and non-empty responses; attaching the adapter here
                // means the tabs appear only after the data is ready.
                progressBar.setVisibility(View.GONE);
                linContainer.setVisibility(View.VISIBLE);
                mPager.setAdapter(adapter);
                // Keeps every category page alive, so adapter.getItem for any tab reaches a
                // created fragment.
                mPager.setOffscreenPageLimit(categoryList.size() - 1);
                mTabs.setViewPager(mPager);
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                linContainer.setVisibility(View.VISIBLE);
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow behaves like the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the screen with a fade instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }


    /*
    every time amount changed dalam menu, kita lgsung insert menu ke dalam DB
    dgn nilai amount yg baru
    berikut jumlah item di db dgn amount > 0
     */
    @Override
    public void onChangeCount(Menu item, int position, int count) {
        // Called by a category fragment's adapter. The changed item is saved first, so the
        // following query, and thus the total and the list sent on proceed, already includes it.
        // The total follows the same formula as onCreate, then the current page scrolls to
        // position.
        linProceed.setVisibility(View.VISIBLE);
        daoSession.getMenuDao().insertOrReplace(item);

        menuList.clear();
        // menuList is rebuilt from the database instead of patched, so removing the last unit of
        // an item drops it from the order.
        List<Menu> list = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.Amount.gt(0), MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
        menuList.addAll(list);

        int price = 0;
        for (Menu itemMenu : menuList) {
            taxResto = SPManager.getString(this, "taxResto");
            taxRestoD = Double.parseDouble(taxResto);
            price = price + (itemMenu.getPrice().intValue() * itemMenu.getAmount().intValue());
        }

        Log.d("okta", "" + price);
        if (price == 0) {
            linProceed.setVisibility(View.GONE);
        }

        // Same pricing as in onCreate: commission truncated by int division, then tax, then
        // rounded up; the int cast of a is what is shown.
        double d = price + (Integer.valueOf(commission) * price) / 100;
        double e = Double.valueOf(taxRestoD);
        double a = Math.ceil(d + (e * d) / 100);
        double b = Math.ceil((int) a + (Double.valueOf(commission) * (int) a) / 100);
        tvPrice.setText(FormatterUtil.getGermanCurrencyFormat((int) a));

        // The visible page is taken from the adapter's list, which instantiateItem keeps in step
        // with the fragments actually shown.
        DetailMenuOrderFragment fragment = (DetailMenuOrderFragment) adapter.getItem(mPager.getCurrentItem());
        fragment.synchronizeScroll(position, false);
    }

    /**
     * Scrolls the current category page to the given position; the true argument differs from the
     * false used after a count change.
     */
    @Override
    public void onClickedMenuAmount(Menu item, int positionCategoryInParent) {
        DetailMenuOrderFragment fragment = (DetailMenuOrderFragment) adapter.getItem(mPager.getCurrentItem());
        fragment.synchronizeScroll(positionCategoryInParent, true);
    }

    /**
     * Search-list counterpart of onChangeCount: the row at the given index in searchMenuList takes
     * the new count and is saved. The ordered rows are then requeried, the categories are reloaded
     * with them, and the total is recomputed the same way.
     */
    @Override
    public void onChangeSearchedMenuCount(Menu searchedMenu, int positionMenuInCategory, int count) {
        linProceed.setVisibility(View.VISIBLE);
        searchMenuList.get(positionMenuInCategory).setAmount(count);
        daoSession.getMenuDao().insertOrReplace(searchMenuList.get(positionMenuInCategory));
        menuList.clear();
        List<Menu> list = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.Amount.gt(0), MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
        menuList.addAll(list);

        // Starts a network reload so the category fragments are rebuilt with the search changes;
        // the total below is set before that callback returns.
        getCategoryList(true, menuList);
        int price = 0;
        for (Menu itemMenu : menuList) {
            taxResto = SPManager.getString(this, "taxResto");
            taxRestoD = Double.parseDouble(taxResto);
            price = price + (itemMenu.getPrice().intValue() * itemMenu.getAmount().intValue());
        }

        if (price == 0) {
            linProceed.setVisibility(View.GONE);
        }
        double d = price + (Integer.valueOf(commission) * price) / 100;
        double e = taxRestoD;
        double a = Math.ceil(d + (e * d) / 100);
        double b = Math.ceil((long) a + (Double.valueOf(commission) * (long) a) / 100);
        tvPrice.setText(FormatterUtil.getGermanCurrencyFormat((long) a));
    }

    /**
     * Handles the proceed bar, the search bar and the search cancel button.
     */
    @Override
    public void onClick(View v) {
        if (v == linProceed) {
            // Fills menuList from the database only when it is empty, for instance when the order
            // was restored in onCreate without any count change.
            checkMenuList();

            // The ordered list is posted on the event bus before the next screen starts, whatever
            // valueId is.
            bus.post(new EventBusAction("updateMenu", menuList));
            // valueId 1 opens the review screen with mode 2 and CLEAR_TOP; valueId 2 opens it with
            // mode 3 and no extra flags. Any other value opens nothing.
            if (valueId == 1) {
                Intent a = new Intent(this, ReviewOrderAct.class);
                a.putExtra("id", valueId);
                a.putExtra(FLAG, 2);
                a.putExtra("RESTAURANT", restaurant);
                a.putExtra("MENU", menuList);
                a.putExtra("personAmount", personAmount);
                a.putExtra("day", day);
                a.putExtra("minute", minute);
                a.putExtra("tax", tax);
                a.putExtra("commission", commission);
                a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(a, 0);
                // In order-more mode this screen closes once the review screen starts; in
                // first-order mode it stays behind it.
                if (flag == 1) {
                    finish();
                }
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            } else if (valueId == 2) {
                Intent b = new Intent(this, ReviewOrderAct.class);
                b.putExtra("id", valueId);
                b.putExtra(FLAG, 3);
                b.putExtra("RESTAURANT", restaurant);
                b.putExtra("MENU", menuList);
                b.putExtra("personAmount", personAmount);
                b.putExtra("day", day);
                b.putExtra("minute", minute);
                b.putExtra("tax", tax);
                b.putExtra("commission", commission);
                startActivityForResult(b, 0);
                if (flag == 1) {
                    finish();
                }
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        } else if (v == linSearch) {
            // Switches to search mode: tabs, pager and search bar hide and the results list and
            // input row show.
            divider.setVisibility(View.GONE);
            linSearch.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            linStartSearch.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.GONE);
            listSearchMenu.setVisibility(View.VISIBLE);

            // Focus is given before the keyboard request, since showSoftInput acts on the focused
            // view.
            etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

            // Each text change runs a new database search; the results update as the user types.
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    getSearchedMenu(s.toString());
                }
            });


        } else if (v == tvCancel) {
            // Restores the tab view and hides the keyboard; the search text and results are left
            // as they are.
            linSearch.setVisibility(View.VISIBLE);
            linStartSearch.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);
            listSearchMenu.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }


    /**
     * Result code 1 from the review screen makes every category fragment reload its menus and
     * hides the proceed bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1) {
                for (int a = 0; a < adapter.getCount(); a++) {
                    DetailMenuOrderFragment fragment = (DetailMenuOrderFragment) adapter.getItem(a);
                    fragment.getMenus(false);
                }
                linProceed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when menuList already has rows, so it never adds duplicates to it.
     */
    private void checkMenuList() {
        if (menuList.size() == 0) {
            List<Menu> list = daoSession.getMenuDao().queryBuilder()
                    .where(MenuDao.Properties.Amount.gt(0), MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
            menuList.addAll(list);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that must stay the same length, since an
     * index is used for both page and tab title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored fragment; instantiateItem below keeps this entry in step with the
         * fragment the manager actually shows.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * The base class can hand back a fragment the FragmentManager already holds instead of the
         * one in the list. Replacing the list entry makes getItem return the live fragment, which
         * the activity casts and calls.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Fragments must be added before the adapter is set on the pager, or notifyDataSetChanged
         * must follow.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Empties both lists together so titles and pages stay aligned.
         */
        public void removeFragment() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        public void removeFragmentSpesific() {

        }


        /**
         * Titles come from the same index as the fragments, so SmartTabLayout shows category names
         * in Position order.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

}
