package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import com.selvovan.kotlin.RoundImageViewKotlin

/** The rounded-corner image view (RoundImageViewKotlin) under the name the layouts and bindings use. */
class RoundImageView(context: Context, attrs: AttributeSet?) : RoundImageViewKotlin(context, attrs)
