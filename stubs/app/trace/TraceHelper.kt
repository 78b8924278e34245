// Stand-in for Flutter's TraceSection, under the name the app uses: Flutter is not served; a section
// is opened with android.os.Trace, as Flutter does.
package app.trace

import android.os.Trace

object TraceHelper {
    @JvmStatic
    fun begin(name: String) {
        Trace.beginSection(name)
    }
}
