// Stand-in for an AppLovin SDK internal (the SDK is not on the build's class path and ads are not
// rebuilt): an entry that app.util.SortComparator (kind 2) orders. No ad is loaded, so none exists.
package com.applovin.impl;

public class c8 {
}
