// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

public class y2_2 {
}
