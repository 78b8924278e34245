package listener;

import com.talvelor.gesture.core.GestureContains;

/** What a lock screen hands its GestureViewManager: the saved value and the results of an entry. */
public interface CompletionListener {
    /** The saved PIN, or the SHA-1 of the saved pattern. */
    String getSavedPassword();

    /** A set-up entry confirmed (mode LOCK) or an unlock entry that matched (mode UNLOCK). */
    void onInputComplete(int key, String password, GestureContains.GestureMode mode);

    /** The first of the two set-up entries is in. */
    void onSuccess(int key);

    /** A wrong entry. */
    void onInputError();

    /** The entry was cleared (state 0). */
    default void onStateChanged(int state) {
    }
}
