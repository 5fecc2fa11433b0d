// Stand-in for RxPermissions (RxJava 1). It asks nothing: request() emits once, at subscription,
// whether every named permission is already granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                for (String permission : permissions) {
                    // RxPermissions would show the system prompt for an ungranted permission; this
                    // stub emits false without asking.
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return Observable.just(false);
                    }
                }
                return Observable.just(true);
            }
        });
    }
}
