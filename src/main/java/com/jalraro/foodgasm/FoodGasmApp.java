package com.jalraro.foodgasm;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jalraro.foodgasm.dao.DaoMaster;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.inject.ApplicationComponent;
import com.jalraro.foodgasm.inject.ApplicationModule;
import com.jalraro.foodgasm.inject.DaggerApplicationComponent;
import com.jalraro.foodgasm.listener.UnregisterNotificationListener;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.service.GCMService;
import com.jalraro.foodgasm.utils.Constants;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.orhanobut.hawk.Hawk;

/**
 * The application: builds the Dagger graph and the local database once, keeps the analytics
 * tracker, and registers the device with the push notification hub after a login and removes it
 * at logout.
 */
public class FoodGasmApp extends Application {

    public static final String DB_NAME = "foodgasm-db";

    // The analytics property id is not in the code.
    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private ApplicationComponent mComponent;
    private DaoSession mDaoSession;
    private Tracker mTracker;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk.get/put are used app-wide, so it is ready before any screen.
        Hawk.init(this).build();
        // The Facebook login button needs the SDK started; its app id is in the manifest.
        FacebookSdk.sdkInitialize(getApplicationContext());

        mComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME, null)
                .getWritableDatabase()).newSession();
    }

    public ApplicationComponent getComponent() {
        return mComponent;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * The screen-view tracker, made on first use.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }

    /**
     * Called after a login: pushes are handed to FoodgasmNotificationHandler, and GCMService
     * registers this device with the hub off the main thread, tagged with the user.
     */
    public void registerWithNotificationHubs() {
        NotificationsManager.handleNotifications(this, Constants.getGcmSenderId(),
                FoodgasmNotificationHandler.class);
        startService(new Intent(this, GCMService.class));
    }

    /**
     * Removes this device from the hub off the main thread, then tells the listener on the main
     * thread.
     */
    public void unregisterNotificationHub(final UnregisterNotificationListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    newNotificationHub().unregister();
                    done = true;
                } catch (Exception e) {
                    done = false;
                }
                final boolean success = done;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    public NotificationHub newNotificationHub() {
        return new NotificationHub(Constants.getHubName(), Constants.getHubConnectionString(), this);
    }
}
