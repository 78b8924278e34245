// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the ad
// presenter; b_2 is its listener for clicks on the ad's views. Nothing creates one here.
package com.my.target;

public class w_2 {
    public interface b_2 extends N_2.a_2 {
    }
}
