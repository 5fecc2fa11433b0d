package com.jalraro.foodgasm.feature.searchdriver;

import android.app.Activity;
import android.content.Intent;

import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.DokuWallet;
import com.jalraro.foodgasm.model.DokuWalletResponseNew;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDriverActivtyTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /** J34: the home screen sends a stored search (12) to the ring, which goes on once a driver takes the job. */
    @Test
    public void searchGoesToDeliveryWhenADriverIsFound() {
        String id = acceptedDelivery(backend);
        SearchDriverActivty search = next(Robolectric.buildActivity(MainAct.class).setup().get(), SearchDriverActivty.class);

        backend.setDeliveryStatus(id, 4);
        advance(Duration.ofSeconds(15));
        nextStarted(search, DeliveryActivity.class);
        assertEquals(OrderStatusUtils.ORDER_STATUS_FOUND_DRIVER, OrderStatusUtils.getOrderStatus(context()));
    }

    /** Two minutes without a driver end the search on the no-driver screen. */
    @Test
    public void searchTimesOutToNoDriver() {
        acceptedDelivery(backend);
        SearchDriverActivty search = next(Robolectric.buildActivity(MainAct.class).setup().get(), SearchDriverActivty.class);
        // the first poll counts the two minutes from the restaurant's acceptance
        waitUntil(() -> OrderStatusUtils.getStartSearchDriverTime(context()) != null);
        advance(Duration.ofSeconds(70));
        assertNull(shadowOf(search).peekNextStartedActivity());
        advance(Duration.ofSeconds(51));
        nextStarted(search, NoDriverActivity.class);
        assertEquals(OrderStatusUtils.ORDER_STATUS_NO_DRIVER, OrderStatusUtils.getOrderStatus(context()));
    }

    /**
     * The next activity of this type that gets started, waiting for the network callbacks that
     * start it; other screens started meanwhile (which a new task would close) are passed over.
     */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next activity of this type that gets started, created, started and resumed. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
    }

    /**
     * Budi's paid fleet delivery, which the restaurant accepted: the courier searches (12). The
     * device keeps it as the checkout and the confirmation screen do.
     */
    public static String acceptedDelivery(Backend backend) {
        return acceptedDelivery(backend, "fleet");
    }

    /** The same with this courier: "fleet", "gowes" or "grab". */
    public static String acceptedDelivery(Backend backend, String vendor) {
        signIn("budi@foodgasm.test", "secret123");
        String id = placeOrder(true, "dokuwallet", "1234567890", "cc03", 1, 0, vendor);
        DokuWalletResponseNew[] paid = new DokuWalletResponseNew[1];
        RestClient.getInstance().getApiService().postDokuResponseWalletNew(id, Utils.getToken(context()).getAccessToken(),
                new DokuWallet("1234567890"), new Callback<ApiResponse<DokuWalletResponseNew>>() {
                    @Override
                    public void success(ApiResponse<DokuWalletResponseNew> r, Response response) {
                        paid[0] = r.getData();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        fail(error.getMessage());
                    }
                });
        waitUntil(() -> paid[0] != null);
        backend.acceptOrder(id);
        OrderStatusUtils.saveOrderStatusSearchDriver(context());
        return id;
    }
}
