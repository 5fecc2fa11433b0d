/*
 * Lists the menu items of one restaurant category and relays quantity changes to the hosting
 * activity. newInstance packs restaurant id, category id and name, a flag and an optional menu
 * list into arguments; onActivityCreated reads them back, uses the passed list or else queries the
 * local database, and hands the list to a DetailMenuAdapter. getMenus then resets or keeps each
 * item's amount by the flag before refreshing the adapter. Amount changes and amount clicks
 * reaching this fragment are forwarded to the host, which must implement both adapter listener
 * interfaces.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.DetailMenuAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.dao.MenuDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailMenuFragment extends BaseFragment implements DetailMenuAdapter.MenuCountListener, DetailMenuAdapter.MenuScrollListener {

    @BindView(R.id.listMenu)
    ListView listMenu;

    List<Menu> menuList = new ArrayList<>();
    DetailMenuAdapter mAdapter;


    String restaurant,categoryID,categoryName;

    DetailMenuAdapter.MenuCountListener mListener;
    DetailMenuAdapter.MenuScrollListener menuScrollListener;
    /**
     * This field is static, so newInstance for any fragment overwrites it. getMenus reads each
     * instance's own flag from its arguments instead.
     */
    static int update = 0;
    int flag=0;

    DaoSession daoSession;
    FoodGasmApp foodGasmApp;

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail_menu;
    }

    public static DetailMenuFragment newInstance(String restaurantId,String categoryID, String category, int flag, ArrayList<Menu> menuList) {
        DetailMenuFragment fragment = new DetailMenuFragment();
        Bundle args = new Bundle();
        args.putString("RESTAURANT", restaurantId);
        args.putString("CATEGORY_ID", categoryID);
        args.putString("CATEGORY", category);
        args.putParcelableArrayList("menuList", menuList);
        update = flag;
        // The flag travels as a string and is parsed back with Integer.parseInt, defaulting to 0
        // when absent.
        args.putString("flag", ""+flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException at attach time if the host activity lacks either
        // interface.
        mListener = (DetailMenuAdapter.MenuCountListener) context;
        menuScrollListener = (DetailMenuAdapter.MenuScrollListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTracker("Click Menu");

        foodGasmApp = (FoodGasmApp)getActivity().getApplication();
        daoSession = foodGasmApp.getDaoSession();

        restaurant = getArguments().getString("RESTAURANT");
        categoryID = getArguments().getString("CATEGORY_ID");
        categoryName = getArguments().getString("CATEGORY");
        flag = Integer.parseInt(getArguments().getString("flag", "0"));
        // Without a passed list, items come from the database filtered by category id and
        // restaurant id, ordered by name ascending.
        if ((ArrayList) getArguments().getParcelableArrayList("menuList") == null ) {
            menuList = daoSession.getMenuDao().queryBuilder()
                    .orderAsc(MenuDao.Properties.Name)
                    .where(MenuDao.Properties.CategoryId.eq(categoryID),
                            MenuDao.Properties.RestoId.eq(restaurant))
                    .list();
        }
        else {
            menuList = getArguments().getParcelableArrayList("menuList");

        }
        // The adapter receives this fragment, which implements both of its listener interfaces.
        mAdapter = new DetailMenuAdapter(this, menuList);
        listMenu.setAdapter(mAdapter);

        if ((ArrayList) getArguments().getParcelableArrayList("menuList") == null) {
        getMenus(false);
        }
        else {
           getMenus(true);
        }

    }

    public void getMenus(final boolean isReplaceData){


        // When flag is 0, every amount is reset to zero. Any other value leaves the current
        // amounts as they are.
        if(flag ==0){
            for(int i=0; i<menuList.size(); i++) {
                menuList.get(i).setAmount(0);
            }
            listMenu.setVisibility(View.VISIBLE);
        }
        else{
            for(int i=0; i<menuList.size(); i++) {
                menuList.get(i).setAmount(menuList.get(i).getAmount());
            }
            listMenu.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onChangeCount(Menu menu, int position, int amount) {
        // The analytics add-to-cart event goes out only when the new amount is exactly 1, so going
        // from 1 to 2 or dropping to 0 sends nothing; the price is reported in IDR.
        if(amount==1){
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_content", menu.getName());
            eventValue.put("af_price", menu.getPrice());
            eventValue.put("af_currency", "IDR");
            AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(),"af_add_to_cart",eventValue);
        }

        // The local list is updated before the host is told, keeping this fragment's amounts in
        // step with what the host receives.
        menuList.get(position).setAmount(amount);
        mListener.onChangeCount(menu, position, amount);
    }

    public void synchronizeScroll(final int posMenu, boolean isFiltering) {
        // Only the last item triggers a scroll: with 12 menus, posMenu 11 scrolls and any other
        // value does nothing.
        if (posMenu == menuList.size() - 1) {
            if (isFiltering) {
                // Both paths scroll over 500 ms. When filtering, the scroll is posted 200 ms later
                // with a 1 px top offset; otherwise the adapter is refreshed first and the scroll
                // starts at once with offset 0.
                listMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listMenu.smoothScrollToPositionFromTop(posMenu, 1, 500);
                    }
                }, 200);
            } else {
                mAdapter.notifyDataSetChanged();
                listMenu.smoothScrollToPositionFromTop(posMenu, 0, 500);
            }
        }
    }

    @Override
    public void onClickedMenuAmount(Menu menu, int position) {
        menuScrollListener.onClickedMenuAmount(menu, position);
    }

}
