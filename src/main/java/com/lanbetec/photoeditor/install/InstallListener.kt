/*
 * Callbacks that mark the start and the end of a tool's install.
 */
package com.lanbetec.photoeditor.install

interface InstallListener {
    public fun onInstallStart()
    public fun onInstallEnd()
}
