package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.fragment.SearchRestoFragment;

/**
 * Hosts SearchRestoFragment, which reads this activity's intent itself (FLAG, and "dealsId" in
 * deal mode). A KEYWORD extra is typed into its search box, which starts the search.
 */
public class SearchRestoAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resto);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SearchRestoFragment())
                .commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // By now onStart has run the fragment's onActivityCreated, so its text watcher is bound.
        String keyword = getIntent().getExtras() != null ? getIntent().getExtras().getString("KEYWORD") : null;
        if (savedInstanceState == null && !TextUtils.isEmpty(keyword)) {
            EditText etSearch = (EditText) findViewById(R.id.etSearch);
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
        }
    }
}
