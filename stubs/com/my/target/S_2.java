// Stand-in for a myTarget SDK internal (minified com.my.target.S_2; the SDK is not served and ads
// are not rebuilt): b_2 is the listener a finished ad request calls with its result (h).
package com.my.target;

import ads3.Request2;
import ads3.Response2;

public final class S_2 {
    private S_2() {
    }

    public interface b_2 {
        void h(Request2 ad, Response2 response);
    }
}
