// Stand-in for Flutter's FlutterInjector / FlutterLoader, under the name the app uses: Flutter is not
// served; it only names where the Dart asset bundle would be.
package app.injector

class EngineInjector private constructor() {
    @JvmField
    val loader = Loader()

    class Loader {
        @JvmField
        val appInfo = AppInfo()
    }

    class AppInfo {
        @JvmField
        val assetsDir = "flutter_assets"
    }

    companion object {
        private val INSTANCE = EngineInjector()

        @JvmStatic
        fun instance(): EngineInjector = INSTANCE
    }
}
