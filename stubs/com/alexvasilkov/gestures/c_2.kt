// Stand-in for c_2, the bounds helper of the app's private fork of gesture-views (not published; its
// member names are minified). The default helper keeps the served controller's own bounds of [settings].
package com.alexvasilkov.gestures

import gesture2.GestureSettings

open class c_2(@JvmField val settings: GestureSettings)
