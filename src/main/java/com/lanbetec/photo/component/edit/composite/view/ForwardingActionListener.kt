/*
 * Implements InstallListener by passing each install start and end callback to the optional
 * delegate, and does nothing when it is null.
 */
package com.lanbetec.photo.component.edit.composite.view

import com.lanbetec.photoeditor.install.InstallListener
import com.lanbetec.photoeditor.install.OptionsInstallListener

internal class ForwardingActionListener(private val delegate: OptionsInstallListener?) :
    InstallListener {
    override fun onInstallStart() {
        delegate?.onInstallStart()
    }

    override fun onInstallEnd() {
        delegate?.onInstallEnd()
    }
}
