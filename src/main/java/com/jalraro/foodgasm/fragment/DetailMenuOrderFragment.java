/*
 * Shows the menu items of one restaurant category in a list, read from the local database through
 * the DAO session. The first load either zeroes each item's stored amount or rewrites it
 * unchanged, depending on the flag. newInstance packs the restaurant, category and flag into
 * arguments, and onActivityCreated reads them, builds the adapter over menuList and calls
 * getMenus. Count changes and amount clicks from the adapter are passed on to the hosting
 * activity, which must implement both listener interfaces. The static update field is shared by
 * every instance and is set by the latest newInstance call.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.DetailMenuAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.dao.MenuDao;

import java.util.ArrayList;
import java.util.List;

public class DetailMenuOrderFragment extends BaseFragment implements DetailMenuAdapter.MenuCountListener, DetailMenuAdapter.MenuScrollListener{

	@BindView(R.id.listMenu)
	ListView listMenu;

	DetailMenuAdapter mAdapter;
	List<Menu> menuList = new ArrayList<>();

	String restaurant;
	String categoryID;
	String categoryName;
	int flag;
	/**
	 * Static, so it is written by each newInstance call, and the most recent factory call decides
	 * for every live instance whether getMenus resets or keeps amounts.
	 */
	static int update;
	DaoSession daoSession;
	FoodGasmApp foodGasmApp;
	DetailMenuAdapter.MenuCountListener mListener;
	DetailMenuAdapter.MenuScrollListener menuScrollListener;

	@Override
	protected int getLayout() {
		return R.layout.fragment_detail_menu;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both casts throw ClassCastException if the host activity does not implement the matching
		// adapter interface.
		this.mListener = (DetailMenuAdapter.MenuCountListener) context;
		this.menuScrollListener = (DetailMenuAdapter.MenuScrollListener) context;
	}

	public static DetailMenuOrderFragment newInstance(String resto, String categoryId, String category, int flag) {

		Bundle args = new Bundle();

		args.putString("RESTAURANT", resto);
		args.putString("CATEGORY_ID", categoryId);
		args.putString("CATEGORY", category);
		args.putInt("flag", flag);
		update = flag;

		DetailMenuOrderFragment fragment = new DetailMenuOrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static DetailMenuOrderFragment newInstance(String resto, String categoryId, String category, ArrayList<Menu> menuList, int flag) {

		Bundle args = new Bundle();

		args.putString("RESTAURANT", resto);
		args.putString("CATEGORY_ID", categoryId);
		args.putString("CATEGORY", category);
		args.putParcelableArrayList("MENU",menuList);
		args.putInt("flag", flag);
		update = flag;

		DetailMenuOrderFragment fragment = new DetailMenuOrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		foodGasmApp = (FoodGasmApp) getActivity().getApplication();
		daoSession = foodGasmApp.getDaoSession();

		restaurant = getArguments().getString("RESTAURANT");
		categoryID = getArguments().getString("CATEGORY_ID");
		categoryName = getArguments().getString("CATEGORY");
		flag = getArguments().getInt("flag");

		// The adapter is built over this list instance, and getMenus later clears and refills the
		// same instance, so the adapter always reads the current contents.
		menuList = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.CategoryId.eq(categoryID), MenuDao.Properties.RestoId.eq(restaurant)).list();

		mAdapter = new DetailMenuAdapter(this, menuList);
		listMenu.setAdapter(mAdapter);

		// A flag of 0 asks getMenus to reset amounts; any other value keeps them.
		if (flag == 0) {
			getMenus(false);
		} else {
			getMenus(true);
		}
	}

	/**
	 * Writes amounts back before reloading. With isFromFav false and update 0, every item is set
	 * to 0 and saved. With update 1, each amount is saved unchanged. With isFromFav true and
	 * update not 1, nothing is written. In every case menuList is then refilled from the database.
	 */
	public void getMenus(boolean isFromFav) {
		menuList.clear();
		List<Menu> menus = daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.CategoryId.eq(categoryID), MenuDao.Properties.RestoId.eq(restaurant)).list();

		if (menus.size() > 0) {
			for (int i= 0; i < menus.size(); i++) {
				// reset stored amounts unless the amounts are being kept
				if (!isFromFav && update != 1) {
					menus.get(i).setAmount(0);

					daoSession.getMenuDao().insertOrReplace(menus.get(i));
				} else if (update == 1){
					menus.get(i).setAmount(menus.get(i).getAmount());

					daoSession.getMenuDao().insertOrReplace(menus.get(i));
				}
			}
		}

				// Reloading after the writes makes the list show the stored amounts rather than
				// the objects edited in the loop.
				menuList.addAll(daoSession.getMenuDao().queryBuilder().where(MenuDao.Properties.CategoryId.eq(categoryID), MenuDao.Properties.RestoId.eq(restaurant)).list());

				if (menuList.size() > 0) {
					listMenu.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
				} else {
					listMenu.setVisibility(View.VISIBLE);
				}


				mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onChangeCount(Menu menu, int position, int count) {
		// The local copy at that position is updated first, so the list keeps the new count if it
		// is redrawn, and then the change is forwarded to the activity.
		menuList.get(position).setAmount(count);
		mListener.onChangeCount(menu, position, count);
	}

	@Override
	public void onClickedMenuAmount(Menu menu, int position) {
		menuScrollListener.onClickedMenuAmount(menu, position);
	}

	/**
	 * Acts only when posMenu is the last index; for example, with 5 items only posMenu 4 scrolls.
	 * If isLast is set, it scrolls after a 200 ms delay with a 1 px offset; otherwise it refreshes
	 * and scrolls at once to offset 0, each over 500 ms.
	 */
	public void synchronizeScroll(final int posMenu, boolean isLast) {
		if (posMenu == menuList.size() - 1) {
			if (isLast) {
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
}
