package gallery.photogallery.pictures.vault.album.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediumDataProcessorTest {

    /** The media index reads the folders MediaStore knows and puts their files into the `media` table. */
    @Test
    fun indexPutsMediaStoreFilesIntoTheMediaTable() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        val files = TestMediaStore.putSample(app)

        MediumDataProcessor.processData(app)

        val stored = AppDatabase.getInstance().tagDao().listModifyBeans().map { it.path }
        assertTrue("stored: $stored", stored.containsAll(files.map { it.absolutePath }))
    }
}
