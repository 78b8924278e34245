package me.selnotec.imaging

import android.os.Bundle
import com.lanbetec.photoeditor.install.OptionsInstallListener

/** The text tool's install options: whether a new text is added as the tool opens. */
class TextInstallOptions(@JvmField val needAddText: Boolean) : OptionsInstallListener {
    override fun onInstallStart() {}

    override fun getOptions(): Bundle? = Bundle().apply { putBoolean("need_add_text", needAddText) }

    override fun onInstallEnd() {}
}
