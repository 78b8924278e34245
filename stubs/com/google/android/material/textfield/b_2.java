// Stand-in for an end-icon helper that is internal to the Material library (not part of its public
// API, so the served library does not expose it): app.util.AnimatorCallbacks (type 3) shows its
// checked state once the fade-out ends and then fades the icon back in. Only the fields it reads.
package com.google.android.material.textfield;

import android.animation.Animator;

import com.google.android.material.internal.CheckableImageButton;

public class b_2 {
    /** The end icon. */
    public CheckableImageButton c;
    /** Whether the icon is to show as checked. */
    public boolean k;
    /** The fade-in that follows. */
    public Animator q;
}
