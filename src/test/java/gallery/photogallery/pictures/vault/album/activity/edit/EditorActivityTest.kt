package gallery.photogallery.pictures.vault.album.activity.edit

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {

    private fun photo(app: Application): File {
        val file = File(app.cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Opened on a photo, the editor stays open and its tool bar lists the ten tools. */
    @Test
    @Config(shadows = [ShadowHiddenColor::class])
    fun opensOnAPhotoAndListsTheTools() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        val intent = Intent(app, EditorActivity::class.java).putExtra(EditorActivity.sourceKey, photo(app).path)

        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()

        assertFalse(editor.isFinishing)
        assertEquals(
            listOf(
                EditType.LOOKUP, EditType.ADJUST, EditType.CROP, EditType.TEXT, EditType.GRAFFITI,
                EditType.CUTOUT, EditType.ENHANCE, EditType.RETOUCH, EditType.COMPOSE, EditType.FIT
            ),
            editor.editItems2.map { it.editType }
        )
        assertEquals(10, editor.binding.recyclerList.adapter!!.itemCount)
    }

    /** A photo tapped in the picker's list opens the editor. */
    @Test
    fun thePickerHandsThePickedPhotoToTheEditor() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        TestMediaStore.put(app, "DCIM/Camera", "picked.jpg", "image/jpeg", TestMediaStore.jpeg(Color.BLUE))
        MediumDataProcessor.processData(app)
        val picker = Robolectric.buildActivity(
            EditorSelectFileActivity::class.java,
            Intent(app, EditorSelectFileActivity::class.java)
        ).setup().get()

        val item = firstListItem(picker)
        item.performClick()

        val started = shadowOf(picker).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, started.component!!.className)
    }

    private fun firstListItem(picker: EditorSelectFileActivity): View {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = picker.supportFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments + it }
                .filterIsInstance<EditSelectFragment>().firstOrNull()?.viewBinding?.mRecyclerView
            val item = list?.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView
            if (item != null) return item
            check(System.currentTimeMillis() < deadline) { "the picker shows no photo" }
            Thread.sleep(50)
        }
    }
}
