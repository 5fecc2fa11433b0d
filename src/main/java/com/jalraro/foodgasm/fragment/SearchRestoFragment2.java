/*
 * Builds a search form with a keyword box, a category picker and a location picker, then starts
 * SearchRestoAct with the choices as intent extras. Category and location options are requested
 * once when the activity is created, and the callbacks append them to two lists that are passed to
 * the pickers each time one opens. The picked category's name is shown while its id is kept for
 * the search, and the "All" labels are sent as empty strings.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.SearchRestoAct;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.SearchCategory;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.SearchCategoryPicker;
import com.jalraro.foodgasm.utils.SearchLocationPicker;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class SearchRestoFragment2 extends BaseFragment {

    /**
     * Raw lists filled by the network callbacks: SearchCategory items here and location strings
     * below.
     */
    private List categoryList;
    private List categoryLocation;

    /**
     * Starts empty; only the category picker callback sets it.
     */
    private String idCategory = "";
    @BindView(R.id.edit_keyword)
    EditText editKeyword;
    @BindView(R.id.edit_location)
    TextView editLocation;
    @BindView(R.id.edit_category)
    TextView editCategory;
    @BindView(R.id.l_cari)
    LinearLayout lCari;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        getTracker("Restaurant Search 2");

        // Created before the requests start, so the callbacks always have a list to append to.
        categoryList = new ArrayList<>();
        categoryLocation = new ArrayList<>();

        getCategoryResto();
        getCategoryLocation();


        lCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchRestoAct.class);
                // 0 is the same value as SearchRestoFragment.FLAG_SEARCH_RESTO.
                intent.putExtra("FLAG", 0);
                intent.putExtra("KEYWORD", editKeyword.getText().toString());
                intent.putExtra("LOCATION", editLocation.getText().toString());
                intent.putExtra("CATEGORY", idCategory);

                // A later putExtra with the same key overwrites the earlier one, so with the label
                // "All category" an empty category is sent even if idCategory was set by an
                // earlier pick.
                if (editCategory.getText().toString().equals("All category")){
                    intent.putExtra("CATEGORY", "");
                }

                // An exact match on this label text, checked the same way as the category label.
                if (editLocation.getText().toString().equals("All PostLocation")){
                    intent.putExtra("LOCATION", "");
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        editCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchCategoryPicker searchCategoryPicker = new SearchCategoryPicker(getActivity(), categoryList, new SearchCategoryPicker.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String catId, String catName) {
                        Timber.d("name category : %s", catName);
                        Timber.d("pos category %s", catId);
                        editCategory.setText(catName);
                        idCategory = catId;
                    }
                });
                searchCategoryPicker.dayLoopView.setNotLoop();

                searchCategoryPicker.showPopWin(getActivity());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard that the keyword box may have opened.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        editLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchLocationPicker searchLocationPicker = new SearchLocationPicker(getActivity(), categoryLocation, new SearchLocationPicker.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String city) {
                        Timber.d("Cek get city picker ---> %s", city);
                            editLocation.setText(city);
                    }
                });
                searchLocationPicker.dayLoopView.setNotLoop();

                searchLocationPicker.showPopWin(getActivity());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    /**
     * Appends without clearing; it runs once per onActivityCreated, and a failure only shows a
     * toast, which leaves the picker list empty.
     */
    private void getCategoryResto() {

        restClient = RestClient.getInstance();
        restClient.getApiService().getListCategory(new Callback<ApiResponseList<SearchCategory>>() {
            @Override
            public void success(ApiResponseList<SearchCategory> categoryDataResponseList, Response response) {
                categoryList.addAll(categoryDataResponseList.getData());
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("No Internet Connection");
            }
        });
    }

    /**
     * Works like getCategoryResto, with plain strings as items.
     */
    private void getCategoryLocation() {
        restClient = RestClient.getInstance();
        restClient.getApiService().getListLocation(new Callback<ApiResponseList<String>>() {
            @Override
            public void success(ApiResponseList<String> stringApiResponseList, Response response) {
                categoryLocation.addAll(stringApiResponseList.getData());
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("No Internet Connection");
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_searched_restaurant2;
    }
}
