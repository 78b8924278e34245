/*
 * Single-method contract for receiving an error described as a string.
 */
package billing.callback;

public interface ErrorListener {
    void onError(String error);
}
