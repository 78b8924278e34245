package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.Utils
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The editor screen as its tests open it, and the looper turning they wait with. */
object EditorScreen {

    fun png(width: Int, height: Int, color: Int): ByteArray = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Opens the editor as the function page's photo grid does (EditorActivity.start), on a red [width]x[height] photo. */
    fun open(width: Int = 40, height: Int = 30): EditorActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val photo = TestMediaStore.put(app, "DCIM/Camera", "photo.png", "image/png", png(width, height, android.graphics.Color.RED))
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        EditorActivity.start(caller, photo.path, 15, false, false)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, intent.component!!.className)
        // The hidden extra keys all read as "" here, so the extras put after the path overwrite it;
        // on a device the path stands under its own key, as it is put back here.
        intent.putExtra(EditorActivity.sourceKey, photo.path)
        // Robolectric has no EGL: the GL texture-size query the photo loader makes first is answered here.
        Utils::class.java.getDeclaredMethod("setMaxTextureSize\$gallery_app", Int::class.java).invoke(Utils, 4096)
        val controller = Robolectric.buildActivity(EditorActivity::class.java, intent).create()
        // The hidden channel names are all "", so any event another part posts (workers, stories) would
        // reach the editor's close-on-event observers and finish it: they are taken off here.
        LiveEventBus.get().with("").liveData.removeObservers(controller.get())
        val editor = controller.start().postCreate(null).resume().visible().get()
        settle { editor.binding.compositeEditView.getCurrentPhotoBitmap() != null }
        return editor
    }

    /**
     * Adds the picture at [path] as a user does: the tool bar's add-image tab starts the import picker
     * (request 108), which hands the picked path back under its hidden key (read as "" here).
     */
    fun addImage(editor: EditorActivity, path: String) {
        val tools = editor.binding.recyclerList
        val tab = (tools.adapter as ItemAdapter).items.indexOfFirst { (it as EditStepBean).editType == EditType.COMPOSE }
        tools.scrollToPosition(tab)
        settle { tools.findViewHolderForAdapterPosition(tab) != null }
        val screen = shadowOf(editor)
        while (screen.nextStartedActivityForResult != null) Unit // what the editor started before
        ((tools.findViewHolderForAdapterPosition(tab) as ItemAdapter.BindingHolder).viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { screen.peekNextStartedActivityForResult() != null }
        val picker = screen.nextStartedActivityForResult
        assertEquals(EditorImportPictureActivity::class.java.name to 108, picker.intent.component!!.className to picker.requestCode)
        screen.receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("", path))
    }

    /** Crops the 40x30 photo to 1:1 with the tool bar's crop tool and its panel's tick. */
    fun cropToSquare(editor: EditorActivity) {
        val tools = editor.binding.recyclerList
        val tab = (tools.adapter as ItemAdapter).items.indexOfFirst { (it as EditStepBean).editType == EditType.CROP }
        tools.scrollToPosition(tab)
        settle { tools.findViewHolderForAdapterPosition(tab) != null }
        ((tools.findViewHolderForAdapterPosition(tab) as ItemAdapter.BindingHolder).viewBinding as EditorItemBinding).contentLayout.performClick()
        val ratios = { editor.supportFragmentManager.fragments.filterIsInstance<CropFragment>().singleOrNull()?.binding?.ratioView }
        settle { ratios()?.findViewHolderForAdapterPosition(3) != null }
        ratios()!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 1:1
        settle { true }
        editor.cropUseCase.getBinding().flipButton.performClick() // the panel's tick
        settle { editor.binding.compositeEditView.getCurrentPhotoBitmap()!!.let { it.width to it.height } == 30 to 30 }
    }

    /** Turns the main looper, with the editor's IO work running beside it, until [done]. */
    fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
