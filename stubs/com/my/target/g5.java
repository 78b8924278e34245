// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): its video
// player; o says a pause is pending, h() pauses and d is the controls, told to hide (e) and
// refresh (f). Nothing in this program creates one.
package com.my.target;

public abstract class g5 {
    public boolean o;
    public Controls d;

    public abstract void h();

    public interface Controls {
        void e(boolean visible);

        void f();
    }
}
