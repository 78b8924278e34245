// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the holder of
// an ad view's click listener type a_2, told through b(which) which control was clicked. Nothing creates one here.
package com.my.target;

public class N_2 {
    public interface a_2 {
        void b(int which);
    }
}
