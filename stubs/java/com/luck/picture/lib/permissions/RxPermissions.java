/*
 * Stand-in for PictureSelector 2.x's RxPermissions on RxJava 2. request(...) gives an Observable
 * that, once subscribed, asks the activity for the permissions not yet granted
 * through a headless fragment and emits true when all of them are granted, false otherwise, then
 * completes.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Request request(String... permissions) {
        return new Request(activity, permissions);
    }

    /** One permission request. */
    public static class Request extends Observable<Boolean> {
        private final Activity activity;
        private final String[] permissions;

        Request(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        @Override
        protected void subscribeActual(Observer<? super Boolean> observer) {
            observer.onSubscribe(Disposables.empty());
            boolean granted = true;
            for (String permission : permissions) {
                granted &= Build.VERSION.SDK_INT < 23
                        || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                observer.onNext(true);
                observer.onComplete();
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.observer = observer;
            activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer to the observer. */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        Observer<? super Boolean> observer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is not retained. A recreated one has no permissions or observer and
            // removes itself without an answer, whereas the library's fragment is retained.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Every permission is asked for again, granted ones too; the library asks only for
            // those not yet granted.
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (observer != null) {
                observer.onNext(granted);
                observer.onComplete();
                observer = null;
            }
        }
    }
}
