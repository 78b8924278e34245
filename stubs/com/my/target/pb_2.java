// Stand-in for an internal card view of the myTarget SDK (com.my.target:mytarget-sdk, not served): the app's
// merged click listener (editor.listeners.DialogClickListener) compares the tapped view with its button b.
// Ads never fill here, so no such view is ever shown.
package com.my.target;

import android.view.View;

public class pb_2 {
    public View b;
}
