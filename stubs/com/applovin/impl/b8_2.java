// Stand-in for an AppLovin SDK internal (the SDK is not on the build's class path and ads are not
// rebuilt): the comparison app.util.SortComparator (kind 2) calls. No ad entries exist here, so all
// entries rank the same.
package com.applovin.impl;

public final class b8_2 {
    private b8_2() {
    }

    public static int b(c8 first, c8 second) {
        return 0;
    }
}
