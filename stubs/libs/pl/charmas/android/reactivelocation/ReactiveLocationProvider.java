// Stand-in for ReactiveLocationProvider (RxJava 1). No location updates are requested: at
// subscription it emits the newest last known location of the GPS and network providers, if any,
// then completes. Without the location permission the stream ends with the SecurityException.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import rx.Observable;
import rx.Subscriber;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(Subscriber<? super Location> subscriber) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location newest = null;
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
                if (newest != null) {
                    subscriber.onNext(newest);
                }
                subscriber.onCompleted();
            }
        });
    }
}
