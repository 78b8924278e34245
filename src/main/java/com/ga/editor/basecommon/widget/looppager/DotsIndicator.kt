package com.ga.editor.basecommon.widget.looppager

import android.content.Context
import android.util.AttributeSet

/** The dots indicator the layouts place under a looping pager. */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseDotsIndicator(context, attrs)
