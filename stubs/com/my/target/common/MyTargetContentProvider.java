// Stand-in for a myTarget SDK internal (the provider through which the SDK starts itself; the SDK
// is not served and ads are not rebuilt). The manifest registers none, so nothing creates one.
package com.my.target.common;

import android.content.ContentProvider;

public abstract class MyTargetContentProvider extends ContentProvider {
}
