package gallery.photogallery.pictures.vault.album

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the program under Robolectric (not a test: it runs only when -Dstart is given).
 *
 *   -Dstart=launcher       opens the app as a user does: the manifest's launcher activity, then
 *                          each activity it hands over to;
 *   -Dstart=MainActivity   opens that activity (a class name, under the app's package or in full)
 *                          directly, behind the splash gate, on a device whose MediaStore holds a
 *                          few photos and videos;
 *   -Dstart.png=FILE       where the screen is saved (default: target/start-screen.png).
 *
 * It prints the activity reached and saves a PNG of its screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val what = System.getProperty("start")
        assumeTrue("run with -Dstart=launcher or -Dstart=<Activity>", !what.isNullOrEmpty())
        val app: Application = RuntimeEnvironment.getApplication()
        TestMediaStore.install() // the device's external volume (the splash asks for storage access on it)

        var activity: Activity = if (what == "launcher") {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            open(launch)
        } else {
            TestMediaStore.putSample(app)
            val name = if (what!!.contains('.')) what else findActivity(app, what)
            open(Intent().setClassName(app, name))
        }
        // Follows the hand-overs (splash → next page …) as the system would.
        repeat(5) {
            settle()
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            if (next.component == null) return@repeat
            val opened = open(next)
            if (!opened.isFinishing) activity = opened // one that finishes at once hands back
        }
        settle()

        val png = File(System.getProperty("start.png") ?: "target/start-screen.png").absoluteFile
        save(activity.window.decorView, png)
        println("Reached: " + activity.javaClass.name)
        println("Screen: " + png)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).create()
        // As on a device, an activity that finishes in onCreate is not started or resumed.
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    private fun findActivity(app: Application, simpleName: String): String {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
        return info.activities?.firstOrNull { it.name.endsWith(".$simpleName") }?.name
            ?: (app.packageName + ".activity." + simpleName)
    }

    /** Lets the main thread and the background loads run for a while. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws the activity's window, and a dialog showing over it, into [file]. */
    private fun save(view: View, file: File) {
        val metrics = view.resources.displayMetrics
        view.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            val panel = dialog.window!!.decorView
            panel.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels * 9 / 10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
            )
            panel.layout(0, 0, panel.measuredWidth, panel.measuredHeight)
            canvas.drawColor(0x99000000.toInt())
            canvas.translate((metrics.widthPixels - panel.measuredWidth) / 2f, (metrics.heightPixels - panel.measuredHeight) / 2f)
            panel.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
