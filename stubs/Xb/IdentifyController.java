// Stand-in for a device vendor's iris-identify controller (a device: none here). No scanner is
// present, so an identification never starts and the listener is never called.
package Xb;

import app.sdk.IrisSession;

public class IdentifyController {
    public interface IdentifyListener {
    }

    public void authenticate(IrisSession session, IdentifyListener listener) {
    }
}
