/*
 * Holds an ad object and a kind, and on run hands the ad to one of two static a2_2 methods.
 */
package app.dispatch9;

import com.inmobi.media.a2_2;

public final class AdRunner implements Runnable {
    public final int kind;
    public final a2_2 ad;

    public AdRunner(a2_2 ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Kind 0 calls b; every other value, not only 1, goes to c.
        switch (this.kind) {
            case 0:
                a2_2.b(this.ad);
                return;
            default:
                a2_2.c(this.ad);
                return;
        }
    }
}
