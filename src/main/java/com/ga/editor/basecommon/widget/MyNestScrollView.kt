package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

// Scroll container of the dialogs and panels whose content may be taller than the screen.
class MyNestScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr)
