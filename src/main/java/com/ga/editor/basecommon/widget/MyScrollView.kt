package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

// Scroll container of the settings screen.
class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr)
