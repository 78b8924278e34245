// Stand-in for a device vendor's iris-scanner session (a device: none here). It opens no scanner
// and has nothing to cancel.
package app.sdk;

public class IrisSession {
    public void cancel() {
    }
}
