// Stand-in for Flutter's FlutterEngine (minified a_2). Flutter is a whole engine and is not served:
// no Dart runs here. The engine only holds its Dart executor (app.component.AppComponent), through
// which the app sets up its message channels.
package io.flutter.embedding.engine

import android.content.Context
import app.component.AppComponent
import io.flutter.plugin.platform.g_2

class a_2(
    context: Context,
    dartVmArgs: Array<String>?,
    platformViewsController: g_2,
    automaticallyRegisterPlugins: Boolean,
    waitForRestorationData: Boolean
) {
    /** The Dart executor, which is also the engine's binary messenger. */
    @JvmField
    val c: AppComponent = AppComponent(context.assets)
}
