// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): an ad view
// whose click listener is p. Nothing creates one here.
package com.my.target;

public class c1_2 {
    public N_2.a_2 p;
}
