// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): a view
// handler whose c() a posted task runs. Nothing in this program creates one.
package com.my.target;

public abstract class l_2 {
    public abstract void c();
}
