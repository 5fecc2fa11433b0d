/*
 * Broadcast receiver that reports connectivity transitions to the context it was created with. The
 * constructor registers for connectivity broadcasts and stores the initial state. Each broadcast
 * recomputes the state and calls onNetworkStateChange only when it differs from the stored flag,
 * so repeated broadcasts for the same state are dropped. The context must implement Listener, or
 * the cast in onReceive throws.
 */
package com.jalraro.foodgasm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateMonitor extends BroadcastReceiver {

    Context mContext;
    boolean mIsUp;

    public interface Listener {
        void onNetworkStateChange(boolean isUp);
    }

    public NetworkStateMonitor(Context context) {
        mContext = context;
        mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.
                CONNECTIVITY_ACTION));
        mIsUp = isUp();
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    public boolean isUp() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as up, and no active network counts as down.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isUp = isUp();
        if (isUp == mIsUp)
            return;

        mIsUp = isUp;
        ((Listener) mContext).onNetworkStateChange(mIsUp);
    }
}
