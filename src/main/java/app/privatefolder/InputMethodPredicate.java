/*
 * Predicate whose test depends on kind. With kind 0, which the constructor sets, it checks a
 * String with PathUtil.isValidPath. For any other kind it casts the object to SpellCheckerInfo and
 * matches one fixed package name.
 */
package app.privatefolder;

import android.view.textservice.SpellCheckerInfo;

import app.dispatch5.PathUtil;

import io.flutter.embedding.android.FlutterView;

import java.util.function.Predicate;

public final class InputMethodPredicate implements Predicate {
    public final int kind;

    public InputMethodPredicate () {
        kind = 0;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return PathUtil.isValidPath((String) obj);
            default:
                // A non-SpellCheckerInfo argument throws ClassCastException here.
                SpellCheckerInfo info = (SpellCheckerInfo) obj;
                int i = FlutterView.e;
                // Exact match through String.equals: any other package name returns false.
                return info.getPackageName().equals("com.google.android.inputmethod.latin");
        }
    }
}
