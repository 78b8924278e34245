/*
 * Runnable holding an xa_2 target and two strings. run passes all three to xa_2.b in mode 0 and to
 * xa_2.f in any other mode, repeating the same call on every run.
 */
package app.dispatch9;

import com.inmobi.media.xa_2;

public final class XaPairRunnable implements Runnable {
    public final xa_2 target;
	public final String first;
    public final String second;
    public final int mode;

    public XaPairRunnable(xa_2 target, String str, String str2, int mode) {
        this.mode = mode;
        this.target = target;
        first = str;
        second = str2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                xa_2.b(target, first, second);
                return;
            }
            default: {
                xa_2.f(target, first, second);
                return;
            }
        }
    }


}
