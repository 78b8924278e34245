/*
 * Supplies a nullable ToastHelper to code that needs to show toasts.
 */
package app.imaging.host

import app.toast.ToastHelper

interface HostProvider {
    fun getProvider(): ToastHelper?
}
