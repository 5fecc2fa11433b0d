/*
 * Loads and lists a restaurant's reviews and posts a new one. onCreate fills the header from the
 * parcelled restaurant, builds the review-point grid, attaches CommentAdapter to the shared
 * commentList and then fetches the reviews. submitReview checks login and rating, sends the rating
 * together with the text from buildComment, and on success resets the form and fetches the list
 * again. buildComment reads reviewPointsList, which setUpReviewPoints replaces along with the
 * grid's adapter.
 */
package com.jalraro.foodgasm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.GridReviewAdapter;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Comment;
import com.jalraro.foodgasm.model.PostComment;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.model.ReviewPoints;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A restaurant's published reviews, newest first, and a form to write one: a star rating, the
 * review points the user taps, and a text. After a review is posted the result is 1, so the
 * detail screen reloads its review count.
 */
public class ReviewAct extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    ImageView ivLogo;
    TextView tvRestaurantInitialName;
    TextView tvRestaurantName;
    RatingBar ratingBar;
    GridView gridReview;
    EditText inpComment;
    Button btnSubmit;
    ListView listComment;

    Restaurant restaurant;
    /**
     * Replaced by setUpReviewPoints on every reset, so code must read this field and not keep its
     * own reference.
     */
    List<ReviewPoints> reviewPointsList = new ArrayList<>();
    /**
     * Shared with the list adapter, so it is filled in place.
     */
    List<Comment> commentList = new ArrayList<>();
    CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvRestaurantInitialName = (TextView) findViewById(R.id.tvRestaurantInitialName);
        tvRestaurantName = (TextView) findViewById(R.id.tvRestaurantName);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        gridReview = (GridView) findViewById(R.id.gridReview);
        inpComment = (EditText) findViewById(R.id.inpComment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        listComment = (ListView) findViewById(R.id.listComment);

        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        tvTitle.setText(R.string.review_title);

        // The extras must hold a Restaurant, which later supplies the id for both the load and the
        // post.
        restaurant = getIntent().getExtras().getParcelable("RESTAURANT");
        tvRestaurantName.setText(restaurant.getName());
        // The logo, when there is one, replaces the initial letter.
        tvRestaurantInitialName.setText(getIntent().getExtras().getString("restoInitial"));
        // With no logo, the initial from "restoInitial" stays shown and ivLogo is left as the
        // layout set it.
        if (!TextUtils.isEmpty(restaurant.getLogo())) {
            tvRestaurantInitialName.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            Picasso.with(mActivity).load(restaurant.getLogo()).into(ivLogo);
        }

        // The grid and the list adapter are set up before getListComment, whose callback notifies
        // commentAdapter.
        setUpReviewPoints();
        commentAdapter = new CommentAdapter(mActivity, commentList);
        listComment.setAdapter(commentAdapter);
        btnSubmit.setOnClickListener(v -> submitReview());

        getListComment();
    }

    /**
     * A fresh list and adapter, so every point starts unselected.
     */
    void setUpReviewPoints() {
        // A new list, not a cleared one, so the old ReviewPoints objects leave together with the
        // old adapter.
        reviewPointsList = new ArrayList<>();
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_taste), false));
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_portion), false));
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_price), false));
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_service), false));
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_waiting_time), false));
        reviewPointsList.add(new ReviewPoints(getString(R.string.review_point_cleanliness), false));
        gridReview.setAdapter(new GridReviewAdapter(mActivity, reviewPointsList));
    }

    void getListComment() {
        // The restaurant id and three fixed strings are sent. The response then replaces
        // commentList completely.
        restClient.getApiService().getListComment(restaurant.getId(), "true", "true", "ts", new Callback<ApiResponseList<Comment>>() {
            @Override
            public void success(ApiResponseList<Comment> commentApiResponseList, Response response) {
                commentList.clear();
                commentList.addAll(commentApiResponseList.getData());
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed load only shows a toast, and the list keeps what it last held.
                showToast(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    void submitReview() {
        AccessToken token = Utils.getToken(mActivity);
        // Math.round on the float rating gives 4 for 3.5 stars and 0 for 0.4 stars, and 0 is
        // rejected below.
        int rating = Math.round(ratingBar.getRating());
        // The login check runs first, so a logged-out user is told to log in even when no stars
        // are set.
        if (token == null) {
            showMaterialDialogAlert(R.string.alert, R.string.review_login_first);
            return;
        }
        if (rating == 0) {
            showMaterialDialogAlert(R.string.alert, R.string.review_empty_rating);
            return;
        }

        showProgressDialog("Sending...");
        // progressDialog is dismissed in both callbacks, so the screen is never left blocked.
        restClient.getApiService().postComment(new PostComment(restaurant.getId(), rating, buildComment()),
                token.getAccessToken(), new Callback<ApiResponse<Comment>>() {
                    @Override
                    public void success(ApiResponse<Comment> commentApiResponse, Response response) {
                        progressDialog.dismiss();
                        // Tells DetailRestaurantAct to reload the restaurant when this screen closes.
                        setResult(1);
                        // Resets the stars, the text and the points so the same review is not sent
                        // twice, then reloads the list to show it.
                        ratingBar.setRating(0);
                        inpComment.setText("");
                        setUpReviewPoints();
                        showToast(getString(R.string.review_sent));
                        getListComment();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // On failure the form keeps its input, so the user can send again.
                        showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * The tapped review points, comma separated, on the first line, then the typed text.
     */
    String buildComment() {
        // Points are collected in grid order. With taste and price tapped and "Great" typed, the
        // result is "<taste label>, <price label>", a newline, then "Great".
        List<String> points = new ArrayList<>();
        for (ReviewPoints reviewPoints : reviewPointsList) {
            if (reviewPoints.getIsActive()) {
                points.add(reviewPoints.getReviewPoints());
            }
        }
        String text = inpComment.getText().toString().trim();
        // With no points tapped only the trimmed text is sent, and that text may be empty.
        if (points.isEmpty()) {
            return text;
        }
        String joined = TextUtils.join(", ", points);
        // Points without text give just the joined labels, with no trailing newline.
        return text.isEmpty() ? joined : joined + "\n" + text;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * One row per review: the writer's name, the stars and the text.
     */
    static class CommentAdapter extends BaseAdapter {

        LayoutInflater mInflater;
        List<Comment> mListData;

        CommentAdapter(Context context, List<Comment> listData) {
            mInflater = LayoutInflater.from(context);
            mListData = listData;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Comment getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every view is set on each call, which overwrites the values of
            // the row that was shown before.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_review_comment, parent, false);
            }
            TextView tvCommentName = (TextView) convertView.findViewById(R.id.tvCommentName);
            RatingBar ratingComment = (RatingBar) convertView.findViewById(R.id.ratingComment);
            TextView tvComment = (TextView) convertView.findViewById(R.id.tvComment);

            Comment comment = mListData.get(position);
            // A review without a user shows no name, and a missing rating shows zero stars.
            tvCommentName.setText(comment.getUser() != null ? comment.getUser().getFullname() : null);
            ratingComment.setRating(comment.getRating() != null ? comment.getRating() : 0);
            tvComment.setText(comment.getComment());
            return convertView;
        }
    }
}
