/*
 * Keeps LinearLayoutManager's layout as is but reports no support for predictive item animations,
 * and both constructors pass their arguments straight to the parent.
 */
package com.velbetec.basecommon.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

class MyLinearLayoutManager: LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun supportsPredictiveItemAnimations() = false

}
