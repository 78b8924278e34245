// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's click handlers call; no ad is ever shown, so these do nothing visible.
package com.my.target;

public class F0_2 {
    public final com.my.target.j.a_2 a = new com.my.target.j.a_2();
}
