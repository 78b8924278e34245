/*
 * Network handler adding nothing to BaseNetworkHandler.
 */
package app.text

import app.net.BaseNetworkHandler

class AppFontPicker : BaseNetworkHandler()
