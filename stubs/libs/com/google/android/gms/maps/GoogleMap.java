// Stand-in for the Google Maps map object. No tiles are drawn (maps cannot be had here); the map
// keeps its state: markers, camera position, padding, my-location flag and the move listener. As a
// real map does, it refuses the my-location layer with a SecurityException while the app holds no
// location permission.
// Moving the camera tells the move listener, as a real map does while its camera moves; an
// animated move lands on a later turn of the main loop, as a real animation's frames do.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private OnCameraMoveListener onCameraMoveListener;
    private final Context context;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? update.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, zoom);
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    /** Moves in one step on the next turn of the main loop: there are no frames without a drawn map. */
    public void animateCamera(final CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                moveCamera(update);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("The my-location layer needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** Null removes the listener. */
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }
}
