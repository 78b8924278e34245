// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here): runtime permission
// requests as RxJava streams, made through a headless fragment. Only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    /** The item to start a permission stream from: Observable.just(TRIGGER).compose(ensure(…)). */
    public static final Object TRIGGER = new Object();

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted (asking for those that are not), else false. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        // Unlike the library, which throws IllegalArgumentException when no permission is given,
        // this stub makes no such check of its own.
        return upstream -> upstream.flatMap(trigger -> request(permissions)
                .buffer(permissions.length)
                .map(results -> {
                    for (Boolean granted : results) {
                        if (!granted) return false;
                    }
                    return true;
                }));
    }

    private Observable<Boolean> request(String... permissions) {
        List<Observable<Boolean>> list = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        RequestFragment fragment = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                list.add(Observable.just(true));
                continue;
            }
            if (fragment == null) fragment = fragment();
            PublishSubject<Boolean> subject = fragment.subjects.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
                missing.add(permission);
            }
            list.add(subject);
        }
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
        }
        return Observable.concat(list);
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) return (RequestFragment) found;
        RequestFragment fragment = new RequestFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Holds the pending requests and hands each answer to its stream. */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Boolean>> subjects = new HashMap<>();

        /**
         * Unlike the library's fragment, which ignores answers whose request code is not 42 and
         * stops at the first permission it has no stream for, this one takes any request code and
         * skips such permissions.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                subject.onNext(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }
}
