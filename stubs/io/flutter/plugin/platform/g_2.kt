// Stand-in for Flutter's PlatformViewsController (minified g_2): Flutter is not served and no
// platform views are hosted; the engine stand-in only takes one.
package io.flutter.plugin.platform

class g_2
