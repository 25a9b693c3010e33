/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no Maven registry serves.
 * Android's runtime permissions as RxJava Observables: request() emits true at once when all are
 * granted already, otherwise asks through a headless fragment (RxPermissionsFragment) of the
 * FragmentActivity and emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one value when subscribed to: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty list makes allGranted true, so this emits true, where the library
                // throws IllegalArgumentException for it.
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                    RxPermissionsFragment.request((FragmentActivity) activity, permissions, new Runnable() {
                        @Override
                        public void run() {
                            emitter.onNext(allGranted(permissions));
                            emitter.onComplete();
                        }
                    });
                } else {
                    // Without a FragmentActivity there is no one to ask.
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Emits false when one of the permissions is refused and the system would no longer show a
     * rationale for it (it can only be granted from the settings now), true otherwise.
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // Below Android 6.0 the library emits false at once; this stub has no such check and runs
        // the loop on every version.
        for (String permission : permissions) {
            if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }
}
