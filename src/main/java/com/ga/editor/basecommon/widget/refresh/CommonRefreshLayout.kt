/*
 * SmartRefreshLayout that installs a CommonRefreshHeader after inflation and switches header
 * content translation from automatic to manual.
 */
package com.ga.editor.basecommon.widget.refresh

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class CommonRefreshLayout(context: Context, attrs: AttributeSet?) :
    SmartRefreshLayout(context, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The header is built in code, so its onFinishInflate is called by hand to add its image
        // and start its loads.
        setRefreshHeader(CommonRefreshHeader(context).apply { onFinishInflate() })
        mEnableHeaderTranslationContent = false
        mManualHeaderTranslationContent = true
    }
}
