/*
 * Shows one restaurant's menu as swipeable category pages, lets the user change item amounts or
 * search items, keeps a running price and hands the chosen items to BookOrderAct. The restaurant
 * comes either from intent extras or from a detail request, and both paths end in initData, which
 * starts the category request. Categories and menus are cached per restaurant in the local
 * greenDAO database and are rewritten from the response only when no stored MenuVersion row
 * matches the restaurant's current menu version. Amount changes from the page adapters, the search
 * list and the event bus are written to that database, and the items with an amount above zero are
 * then read back to recompute the total.
 */
package com.jalraro.foodgasm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.afollestad.materialdialogs.DialogAction;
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
import com.jalraro.foodgasm.fragment.DetailMenuFragment;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.EventBusAction;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.utils.DensityPixelUtil;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Receives amount changes from both the category pages and the search list, scroll requests from
 * the pages, clicks on its own views and tab clicks, all on this one activity instance.
 */
public class MenuDetailAct extends BaseActivity implements
        DetailMenuAdapter.MenuCountListener,
        SearchMenuAdapter.MenuCountListener,
        DetailMenuAdapter.MenuScrollListener, View.OnClickListener, SmartTabLayout.OnTabClickListener {


    @BindView(R.id.ivRestaurantPict)
    ImageView ivRestaurantPict;

    /**
     * Items of this restaurant whose stored amount is above zero; refilled from the database after
     * each count change and sent to BookOrderAct as the "MENU" extra.
     */
    ArrayList<Menu> menuList = new ArrayList<>();
    /**
     * Backs mAdapter; getSearchedMenu clears and refills this same list so the adapter keeps its
     * reference.
     */
    List<Menu> searchMenuList = new ArrayList<>();
    List<Category> categoryDaoList = new ArrayList<>();
    Restaurant restaurant;
    SearchMenuAdapter mAdapter;


    /**
     * Tax percentage from the "tax" extra or the detail response; onEvent uses it for the total.
     */
    int tax;

    String openTimeFormatted;
    String openHoursTimeFormat;
    String openTimeHoursFormat;
    String closeTimeFormatted;
    String closeTimeHoursFormat;
    String closeHoursTimeFormat;
    private String getOpentime;
    private String getClosetime;
    /**
     * Tax percentage as a string read from SPManager key "taxResto"; onChangeCount and
     * onChangeSearchedMenuCount parse it with Double.parseDouble.
     */
    private String taxResto;
    private double taxRestoD;
    /**
     * Commission percentage as a string, parsed with Double.valueOf each time a total is computed.
     */
    private String commission;


    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.listSearchMenu)
    ListView listSearchMenu;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.linStartSearch)
    LinearLayout linStartSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.linProceed)
    LinearLayout linProceed;

    @BindView(R.id.tvProcess)
    TextView tvProcess;

    @BindView(com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabs)
    SmartTabLayout mTabs;

    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.linContainer)
    LinearLayout linContainer;

    @BindView(R.id.vp_fragment)
    ViewPager mPager;

    @BindView(R.id.pager_indicator)
    LinearLayout pager_indicator;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.divider)
    View divider;

    ViewPagerAdapter adapter;
    /**
     * Categories from the latest category response, each carrying its own menus.
     */
    List<com.jalraro.foodgasm.model.Category> categoryList = new ArrayList<>();
    /**
     * Scratch list reused for each category's menus while the cache is being rebuilt.
     */
    List<com.jalraro.foodgasm.model.Menu> categoryMenuList = new ArrayList<>();

    DaoSession daoSession;
    FoodGasmApp foodGasmApp;

    /**
     * One dot per group of four pages, built by setUiPageViewController.
     */
    private int dotsCount;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);
        ButterKnife.bind(this);
        // Registered for EventBusAction events until onDestroy unregisters it.
        bus.register(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under a transparent status bar on Lollipop and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0x00000000);

        }

        foodGasmApp = (FoodGasmApp) getApplication();
        daoSession = foodGasmApp.getDaoSession();
        // Created before any request so the callbacks can add pages to it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        setSupportActionBar(mToolbar);

        ivSearch.setColorFilter(Utils.getColor(this, R.color.windowBackground));


        // An "id" extra means only the restaurant id is known, so its details are fetched first;
        // otherwise the extras must carry the RESTAURANT parcelable and the prices.
        if (getIntent().getStringExtra("id") != null) {
            getDetailRestaurant(getIntent().getStringExtra("id"));
        } else {
            restaurant = getIntent().getExtras().getParcelable("RESTAURANT");
            tax = getIntent().getExtras().getInt("tax");
            getOpentime = getIntent().getExtras().getString("getOpentime");
            getClosetime = getIntent().getExtras().getString("getClosetime");
            commission = getIntent().getExtras().getString("commission");
            initData();
        }


    }




    private void initData() {
        // Sends a screen name made of the restaurant name and id.
        getTracker(restaurant.getName() + " Menu List (" + restaurant.getId() + ")");

        Picasso.with(this)
                .load(restaurant.getPic())
                .into(ivRestaurantPict);


        tvRestaurantName.setText(restaurant.getName());
        // Visibility follows the last item in the list; with an empty list, as at first call,
        // linProceed keeps its layout visibility.
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).getAmount() > 0) {
                linProceed.setVisibility(View.VISIBLE);
            } else {
                linProceed.setVisibility(View.GONE);
            }
        }

        // The search list shares searchMenuList with the adapter, so getSearchedMenu only needs
        // notifyDataSetChanged.
        mAdapter = new SearchMenuAdapter(mActivity, searchMenuList);
        listSearchMenu.setAdapter(mAdapter);

        linSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        linProceed.setOnClickListener(this);

        // First build of the pages, so no ordered items are passed.
        getCategoryList(false, null);


        // Closed state 1 disables proceeding; the pending-order check below runs after it, so its
        // text and colour win when both hold.
        if (restaurant.getClosedState() == 1) {
            linProceed.setEnabled(false);
            linProceed.setBackgroundColor(Color.parseColor("#AAAAAA"));
            tvProcess.setText("WE'RE CLOSED");
            tvPrice.setVisibility(View.GONE);
        }

        // Order status 15 blocks a new order while one is pending.
        if (OrderStatusUtils.getOrderStatus(this) == 15) {
            tvProcess.setText("YOU'VE PENDING ORDER");
            linProceed.setEnabled(false);
            linProceed.setBackgroundColor(Color.parseColor("#e0e0e0"));
            tvPrice.setVisibility(View.GONE);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selecting page 5 after page 3 moves the highlight from dot 0 to dot 1, since 3 / 4
            // is 0 and 5 / 4 is 1.
            @Override
            public void onPageSelected(int position) {
                // One indicator dot stands for a group of four pages
                changePageViewIndicator(pagerPos / 4, position / 4);
                // Kept so the next selection knows which dot to clear.
                pagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



    /**
     * Sends the current latitude and longitude strings with the restaurant id; on success the same
     * fields that the extras path sets are filled before initData runs.
     */
    void getDetailRestaurant(String resId) {
        restClient.getApiService().getRestaurantDetail(resId, Utils.getLatString(mActivity), Utils.getLngString(mActivity), new retrofit.Callback<ApiResponse<Restaurant>>() {

            @Override
            public void success(ApiResponse<Restaurant> restaurantApiResponse, Response response) {
                restaurant = restaurantApiResponse.getData();
                // intValue drops any fraction, so a tax of 7.5 becomes 7.
                tax = restaurant.getTax().intValue();
                commission = restaurant.getCommission();
                getClosetime = restaurant.getOpen().getClosetime();
                getOpentime = restaurant.getOpen().getOpentime();

                // Stored so the count handlers can read the tax under "taxResto" later.
                SPManager.saveString(MenuDetailAct.this, "taxResto", String.valueOf(tax));
                SPManager.saveString(MenuDetailAct.this, "commission", String.valueOf(commission));
                initData();

            }

            @Override
            public void failure(RetrofitError error) {
                // The callback may arrive after the activity is gone, when its views must not be
                // touched.
                if (isDestroyed()) return;
                progressBar.setVisibility(View.GONE);
                showAlertDialog("Failed", error.getMessage());
            }
        });


    }

    private void setUiPageViewController() {

        // Cleared first because a rebuild after an update would otherwise add a second row of
        // dots.
        pager_indicator.removeAllViews();

        // Nine pages give ceil(2.25) = 3 dots; eight pages give exactly 2.
        dotsCount = (int) Math.ceil((double)adapter.getCount()/4);
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Four dp of space on each side of every dot.
            int px = Math.round(DensityPixelUtil.convertDpToPixel(4, this));
            params.setMargins(px, 0, px, 0);

            pager_indicator.addView(dots[i], params);
        }

        // The first dot is highlighted to match the pager's starting page.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }
    private int pagerPos = 0;
    /**
     * Takes group indices, not page indices; the old dot is cleared only when the group changed,
     * so moving within a group leaves one dot lit.
     */
    private void changePageViewIndicator(int oldPos, int pos) {
        if(oldPos != pos) {
            dots[oldPos].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[pos].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * With isUpdate false the category pages are appended; with true the existing pages are
     * dropped and rebuilt in mode 1 carrying orderedMenuList, so they can show the new amounts.
     */
    void getCategoryList(boolean isUpdate, ArrayList<Menu> orderedMenuList){
        restClient.getApiService().getListMenuCategories(restaurant.getId(), new retrofit.Callback<ApiResponseList<com.jalraro.foodgasm.model.Category>>() {
            @Override
            public void success(ApiResponseList<com.jalraro.foodgasm.model.Category> categoriesApiReq, Response response) {
                // Skips all view work if the activity was destroyed while the request ran.
                if (isDestroyed()) return;
                categoryList.clear();
                categoryList.addAll(categoriesApiReq.getData());

                // An empty list only shows a notice; no pages or dots are built, though the pager
                // is still attached below.
                if (categoryList.size() == 0) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(mActivity)
                            .content(R.string.no_menu)
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    dialogBuilder.show();
                } else {
                    // A row matching both the restaurant id and its current menu version means the
                    // cached categories and menus are current.
                    List<MenuVersion> menuVersion = daoSession.getMenuVersionDao().queryBuilder().where(
                            MenuVersionDao.Properties.RestoId.eq(restaurant.getId()),
                            MenuVersionDao.Properties.MenuVersion.eq(Integer.valueOf(restaurant.getMenuVersion()))).limit(1).list();


                    // The stored menu is current, so it is read from the local database
                    if (menuVersion.size() == 1) {
                            // Categories are read back in their Position order, which fixes the
                            // order of the tabs.
                            categoryDaoList = daoSession.getCategoryDao().queryBuilder().orderAsc(CategoryDao.Properties.Position).
                                    where(CategoryDao.Properties._id.isNotNull(), CategoryDao.Properties.RestoId.eq(restaurant.getId())).list();


                        if(!isUpdate) {
                            for (int i = 0; i < categoryDaoList.size(); i++) {
                                adapter.addFrag(DetailMenuFragment.newInstance(restaurant.getId(), categoryDaoList.get(i).get_id(), categoryDaoList.get(i).getName(), 0, null), categoryDaoList.get(i).getName());

                            }
                        }
                        else if(isUpdate) {
                            // Dropping the pages also advances baseId, so the new pages get item
                            // ids the fragment manager has not seen.
                            adapter.removeFragment();
                            for (int i = 0; i < categoryDaoList.size(); i++) {
                                adapter.addFrag(DetailMenuFragment.newInstance(restaurant.getId(), categoryDaoList.get(i).get_id(), categoryDaoList.get(i).getName(), 1, orderedMenuList), categoryDaoList.get(i).getName());
                                adapter.notifyDataSetChanged();
                                mPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                    } else {
                        // executeDeleteWithoutDetachingEntities removes the rows but leaves the
                        // entities in the session's identity scope, so clear is needed before
                        // later queries or they could return the deleted objects.
                        daoSession.queryBuilder(Category.class).where(
                                CategoryDao.Properties.RestoId.eq(restaurant.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        daoSession.clear();

                        daoSession.queryBuilder(Menu.class).where(
                                MenuDao.Properties.RestoId.eq(restaurant.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        daoSession.clear();

                        for (int i = 0; i < categoryList.size(); i++) {
                            com.jalraro.foodgasm.model.Category category = categoryList.get(i);

                            com.jalraro.foodgasm.dao.Category mCategory = new com.jalraro.foodgasm.dao.Category();
                            // The category row takes the server id, so insertOrReplace overwrites
                            // an existing row with the same id.
                            mCategory.set_id(category.getId());
                            mCategory.setRestoId(restaurant.getId());
                            mCategory.setName(category.getName());
                            mCategory.setPosition(category.getPosition());
                            daoSession.getCategoryDao().insertOrReplace(mCategory);

                            categoryMenuList.clear();
                            categoryMenuList.addAll(category.getMenus());
                            for (int j = 0; j < categoryMenuList.size(); j++) {
                                com.jalraro.foodgasm.model.Menu menu = categoryMenuList.get(j);
                                com.jalraro.foodgasm.dao.Menu mMenu = new com.jalraro.foodgasm.dao.Menu();
                                // Inserted first with only its id and category, then read back
                                // below to have the rest filled in.
                                mMenu.set_id(menu.getId());
                                mMenu.setCategoryId(category.getId());
                                mMenu.setCategoryName(category.getName());
                                daoSession.getMenuDao().insertOrReplace(mMenu);

                                // Reads the row just inserted by category and id so the remaining
                                // fields are set on the stored entity.
                                List<com.jalraro.foodgasm.dao.Menu> currentMenuFocus = daoSession.getMenuDao().queryBuilder().where(
                                        MenuDao.Properties.CategoryId.eq(category.getId()),
                                        MenuDao.Properties._id.eq(menu.getId())).list();
                                for (int k = 0; k < currentMenuFocus.size(); k++) {
                                    com.jalraro.foodgasm.dao.Menu insertedMenu = currentMenuFocus.get(k);
                                    insertedMenu.setName(menu.getName());
                                    insertedMenu.setPrice(menu.getPrice());
                                    insertedMenu.setDescription(menu.getDescription());
                                    insertedMenu.setPic(menu.getImage());
                                    insertedMenu.setDiscount(menu.getDiscountPrice());
                                    // Amounts start at zero each time the cache is rebuilt, so
                                    // counts from an older menu version are not kept.
                                    insertedMenu.setAmount(0);
                                    insertedMenu.setSubtotalPrice(menu.getSubtotalPrice());
                                    insertedMenu.setRestoId(restaurant.getId());
                                    // Insert into the menus table
                                    daoSession.getMenuDao().insertOrReplace(insertedMenu);

                                }

                            }

                        }
                       // Recording the version makes the next visit take the cached branch.
                       MenuVersion menuVersionNew = new MenuVersion();
                        menuVersionNew.setRestoId(restaurant.getId());
                        menuVersionNew.setMenuVersion(restaurant.getMenuVersion());
                        daoSession.getMenuVersionDao().insertOrReplace(menuVersionNew);

                       // Read back from the database so the pages are built in Position order, as
                       // in the cached branch.
                       categoryDaoList = daoSession.getCategoryDao().queryBuilder().orderAsc(CategoryDao.Properties.Position).
                                where(CategoryDao.Properties._id.isNotNull(), CategoryDao.Properties.RestoId.eq(restaurant.getId())).list();
                        for (int i = 0; i < categoryDaoList.size(); i++) {
                            adapter.addFrag(DetailMenuFragment.newInstance(restaurant.getId(), categoryDaoList.get(i).get_id(), categoryDaoList.get(i).getName(), 0, null), categoryDaoList.get(i).getName());
                        }
                    }

                    // Dots are built after the pages, since their count comes from
                    // adapter.getCount.
                    setUiPageViewController();
                }


                progressBar.setVisibility(View.GONE);
                linContainer.setVisibility(View.VISIBLE);

                // Setting the adapter again on every response makes the pager pick up the new page
                // list.
                mPager.setAdapter(adapter);
                // Keeps every category page alive, so adapter.getItem on the current page returns
                // an attached fragment.
                mPager.setOffscreenPageLimit(categoryList.size() - 1);
                mTabs.setViewPager(mPager);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDestroyed()) return;
                progressBar.setVisibility(View.GONE);
                linContainer.setVisibility(View.VISIBLE);
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }



    /**
     * Matches names with SQL LIKE around the typed text, so an empty text lists every named item
     * of this restaurant and a typed % or _ acts as a wildcard.
     */
    void getSearchedMenu(String text) {

        searchMenuList.clear();
        searchMenuList.addAll(daoSession.getMenuDao().queryBuilder().
                where(MenuDao.Properties.Name.like("%" + text + "%"), MenuDao.Properties.RestoId.eq(restaurant.getId())).list());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * finish runs after super so the fade transition below applies to leaving this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Set by onActivityResult; when true the next proceed sends the booking's id and details as an
     * update.
     */
    boolean isUpdateBook = false;
    int id_value;
    @Override
    public void onChangeCount(Menu menu, int pos, int actAmount) {
        linProceed.setVisibility(View.VISIBLE);


        // Stored first so the query below includes this item's new amount.
        daoSession.getMenuDao().insertOrReplace(menu);

        menuList.clear();
        List<Menu> mMenuList = daoSession.getMenuDao().queryBuilder().where(
                MenuDao.Properties.Amount.gt(0),
                MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
        menuList.addAll(mMenuList);

        int total = 0;

        for (Menu mMenu : menuList) {
            taxResto = SPManager.getString(this, "taxResto");
            taxRestoD = Double.parseDouble(taxResto);
            // Prices are truncated with intValue before multiplying, so a price of 1500.9 counts
            // as 1500 each.
            total += (mMenu.getPrice().intValue() * mMenu.getAmount().intValue());
            Timber.d("total>>> %s", String.valueOf(total));

        }

        // No counted items hide the proceed bar, reversing the show at the top of this method.
        if (total == 0) {
            linProceed.setVisibility(View.GONE);
        }

        taxRestoD = Double.parseDouble(taxResto);
        Double taxRestoDo = new Double(taxRestoD);
        // Tax is a percentage of the raw total: 12345 with tax 10 gives 1234.5, so totalPrice is
        // 13579.5.
        double taxRes = taxRestoDo * total / 100;

        // Price with tax, then commission on top
        double totalPrice = total + taxRes;
        // Commission is a percentage of the taxed price, then rounded up: 13579.5 with commission
        // 0 gives 13580.
        int totalPriceCom = (int) Math.ceil(totalPrice + Double.valueOf(commission) * totalPrice / 100);

        Math.ceil(Double.valueOf(commission) * totalPriceCom / 100 + totalPriceCom);


        // The integer total is shown with the German currency format.
        tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(totalPriceCom));


        ((DetailMenuFragment) adapter.getItem(mPager.getCurrentItem())).synchronizeScroll(pos, false);
    }

    @Override
    public void onChangeSearchedMenuCount(Menu menu, int pos, int actAmount) {
        linProceed.setVisibility(View.VISIBLE);
        // The search list holds its own objects, so the new amount is set on the item at pos
        // before storing it.
        searchMenuList.get(pos).setAmount(actAmount);
        daoSession.getMenuDao().insertOrReplace(searchMenuList.get(pos));
        menuList.clear();
        List<Menu> mMenuList = daoSession.getMenuDao().queryBuilder().where(
                MenuDao.Properties.Amount.gt(0),
                MenuDao.Properties.RestoId.eq(restaurant.getId())).list();
        menuList.addAll(mMenuList);

        // Rebuilds the category pages with the ordered items, since the pages hold different
        // objects from the search list.
        getCategoryList(true, menuList);

        int total = 0;
        for (Menu Menu : menuList) {
            total += (Menu.getPrice().intValue() * Menu.getAmount().intValue());
        }

        if (total == 0) {
            linProceed.setVisibility(View.GONE);
        }
        // Read from SPManager only when no earlier count change has set it.
        if (taxResto == null) {
            taxResto = SPManager.getString(this, "taxResto");
        }
        taxRestoD = Double.parseDouble(taxResto);


        Double taxRestoDo = new Double(taxRestoD);
        double taxRes = taxRestoDo * total / 100;


        // Price with tax, then commission on top
        double totalPrice = total + taxRes;
        int totalPriceCom = (int) Math.ceil(totalPrice + Double.valueOf(commission) * totalPrice / 100);


        tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(totalPriceCom));
    }

    @Override
    public void onClickedMenuAmount(Menu menu, int pos) {
        ((DetailMenuFragment) adapter.getItem(mPager.getCurrentItem())).synchronizeScroll(pos, true);
    }

    @Override
    public void onClick(View v) {
        if (v == linSearch) {
            pager_indicator.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            linSearch.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            linStartSearch.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.GONE);
            listSearchMenu.setVisibility(View.VISIBLE);
            // Focus and the soft keyboard go to the search field as the search view opens.
            etSearch.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit reruns the database query for the full current text.
                    getSearchedMenu(s.toString());
                }
            });
        } else if (v == tvCancel) {
            linSearch.setVisibility(View.VISIBLE);
            linStartSearch.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);
            listSearchMenu.setVisibility(View.GONE);
            pager_indicator.setVisibility(View.VISIBLE);
            // Hides the keyboard that was shown when the search opened.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        } else if (v == linProceed) {
            // Only an open restaurant, closed state 0, can proceed to booking.
            if (restaurant.getClosedState() == 0) {
                Intent intent = new Intent(this, BookOrderAct.class);
                intent.putExtra("MENU_TYPE", 0);
                intent.putExtra("RESTAURANT", restaurant);
                intent.putExtra("commission", commission);

                // These extras turn the booking screen into an update of the booking whose id came
                // back in onActivityResult; the person, day and time come from the updatePerson
                // event.
                if (isUpdateBook) {
                    intent.putExtra("id", id_value);
                    intent.putExtra("update", "update");
                    intent.putExtra("day", dayBook);
                    intent.putExtra("personAmount", person);
                    intent.putExtra("minute", timeBook);
                    intent.putExtra("commission", commission);
                }

                intent.putExtra("MENU", menuList);

                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);

                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

            } else if (restaurant.getClosedState() == 1) {
                linProceed.setEnabled(false);
            }
        }
    }


    /**
     * Holds the category fragments and their titles in two parallel lists; item ids are offset by
     * baseId so a rebuilt set of pages is not matched to old fragments by id.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private long baseId = 0;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment, which after instantiateItem is the one actually
            // attached, so casts in the count handlers reach the live page.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds for this item id, so
            // the list entry is replaced with it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // With three pages ids are 0, 1 and 2; after removeFragment baseId is 3, so new pages
            // get 3, 4 and 5.
            return baseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * baseId grows by the number of pages removed before the lists are emptied.
         */
        public void removeFragment() {
            baseId += mFragmentList.size();
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onTabClicked(int pos) {
        for(int i = 0; i< dotsCount; i++){
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }

        dots[pos].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

    }


    /**
     * Booking details from the updatePerson event, sent on the next proceed when isUpdateBook is
     * true.
     */
    String person;
    String dayBook;
    String timeBook;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 1 with isUpdateBook true means the booking screen returned an existing
            // booking to update.
            if (resultCode == 1) {
                if(data.getExtras() !=null){
                    if(data.getExtras().getBoolean("isUpdateBook")){
                        id_value = data.getExtras().getInt("id");
                        isUpdateBook = true;
                    }
                }
            }
        }
    }

    int update = 0;

    @Subscribe
    public void onEvent(EventBusAction ev) {
        // The event's list replaces the ordered items and the pages are rebuilt to show their
        // amounts.
        if (ev.getName().equals("updateMenu")) {
                        getCategoryList(true, ev.getMenuArrayList());
            menuList.clear();
            menuList.addAll(ev.getMenuArrayList());
            update = 1;

            int total = 0;
            for (Menu Menu : ev.getMenuArrayList()) {
                total += (Menu.getPrice().intValue() * Menu.getAmount().intValue());
                Math.ceil(total + (total *tax/100));

            }
            // No counted items hide the proceed bar.
            if (total == 0) {
                linProceed.setVisibility(View.GONE);
            }
            // The restaurant's tax, then the commission, as in onChangeCount. Worked example: a
            // total of 40000 with tax 5 gives 42000. A commission of 2 then gives ceil(42840) = 42840.
            double totalTax = total + total * tax / 100.0;
            int  total1  = (int) Math.ceil(totalTax + Double.valueOf(commission) * totalTax / 100);
            Timber.d("totalPrice %s", String.valueOf(total1)+ "tax >>" + String.valueOf(taxRestoD));
            tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(total1));
        } else if (ev.getName().equals("updatePerson")) {

            // Stored only for the extras sent on the next proceed.
            person = ev.getPersonAmount();
            dayBook = ev.getDay();
            timeBook = ev.getMinute();
            String min = String.format(getString(R.string.custom_current_time_take_away), dayBook, timeBook);
            String minPerson = String.format(getString(R.string.custom_current_time), dayBook, timeBook, person);


        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches the activity as it is torn down.
        bus.unregister(this);
        super.onDestroy();
    }
}
