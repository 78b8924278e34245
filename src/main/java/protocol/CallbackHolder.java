/*
 * Holds two global mutable static slots: a weakly referenced status resolver and a cipher.
 */
package protocol;

import app.transfer5.ConnectTask;

import app.transport2.TextCipher;

import java.lang.ref.WeakReference;

public final class CallbackHolder {
    public static WeakReference<ConnectTask.StatusResolver> callbackRef;
    public static TextCipher cipher;
}
