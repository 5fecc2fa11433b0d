/*
 * Robolectric test of the restaurant detail screen's gallery, map and reviews, as one journey
 * against the test backend. It pages the gallery and reads the map camera target through
 * `mapTarget`. It reads the review list through `rows`, posts a review, and passes the review
 * screen's result back by hand so the detail reloads its count.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.jalraro.foodgasm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.DetailRestaurantActTest.layout;
import static com.jalraro.foodgasm.activity.DetailRestaurantActTest.openFromHome;
import static com.jalraro.foodgasm.activity.DetailRestaurantActTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewActTest {

    @Before
    public void setUp() {
        // Called for its effect of starting the test backend; this class keeps no reference to it.
        backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J15: from the detail, the gallery pages through the pictures, the map centres on the restaurant, a review is posted. */
    @Test
    public void galleryMapAndPostedReview() {
        DetailRestaurantAct detail = openFromHome("Mie Ayam Sabang");
        // The restaurant starts with one review.
        waitUntil(() -> text(detail, R.id.tvReview).equals("1"));

        detail.findViewById(R.id.img_gallery1).performClick();
        GalleryAct gallery = next(detail, GalleryAct.class);
        // The gallery title is the position out of the picture count.
        waitUntil(() -> text(gallery, R.id.tvTitle).equals("1 / 3"));
        ((ViewPager) gallery.findViewById(R.id.vpGallery)).setCurrentItem(2);
        assertEquals("3 / 3", text(gallery, R.id.tvTitle));

        detail.findViewById(R.id.relMap).performClick();
        MapsAct maps = next(detail, MapsAct.class);
        // Latitude stays 0 until the map callback has run with the restaurant's position.
        waitUntil(() -> mapTarget(maps)[0] != 0);
        assertEquals(-6.1855, mapTarget(maps)[0], 1e-9);
        assertEquals(106.826, mapTarget(maps)[1], 1e-9);

        detail.findViewById(R.id.linReview).performClick();
        // The intent is peeked now because `next` takes it off the queue, and the same intent is
        // needed to deliver the result later.
        Intent reviewIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ReviewAct review = next(detail, ReviewAct.class);
        ListView comments = review.findViewById(R.id.listComment);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals(List.of("Andi Pratama: Mie ayam favorit sejak lama."), rows(comments));

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        GridView points = review.findViewById(R.id.gridReview);
        // The grid must be laid out before `getChildAt(0)` returns a view.
        layout(points);
        // The first review point shows as "Taste" in the posted comment.
        points.getChildAt(0).findViewById(R.id.ibReviewItem).performClick();
        ((TextView) review.findViewById(R.id.inpComment)).setText("Kuahnya gurih");
        review.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Thank you for your review.", ShadowToast.getTextOfLatestToast());
        // The new review is listed first, with the picked point and the comment on separate lines.
        assertEquals("Budi Santoso: Taste\nKuahnya gurih", rows(comments).get(0));

        // back on the detail, the result makes it load the new review count
        review.onBackPressed();
        ShadowActivity shadowReview = shadowOf(review);
        // Results are not delivered between activities here, so the review screen's result code
        // and intent are passed to the detail by hand.
        shadowOf(detail).receiveResult(reviewIntent, shadowReview.getResultCode(), shadowReview.getResultIntent());
        waitUntil(() -> text(detail, R.id.tvReview).equals("2"));
    }

    /**
     * Reads the camera target inside `getMapAsync`'s callback into an array the lambda can write.
     * `waitUntil(() -> true)` gives pending work one pass, and the entries stay 0 if the callback
     * has not yet run.
     */
    static double[] mapTarget(MapsAct maps) {
        SupportMapFragment map = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        double[] at = new double[2];
        map.getMapAsync(m -> {
            at[0] = m.getCameraPosition().target.latitude;
            at[1] = m.getCameraPosition().target.longitude;
        });
        waitUntil(() -> true);
        return at;
    }

    /**
     * The list is laid out first so its row views exist. Only rows that have views are read, each
     * as "name: comment".
     */
    static List<String> rows(ListView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCommentName)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvComment)).getText());
        }
        return out;
    }
}
