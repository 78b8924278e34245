/*
 * Checks similar-picture grouping. Three 64x64 PNGs are written to the app's files directory and
 * their paths go to SimilarModel.startScan. similarGroups must then hold one group: the two
 * near-identical pictures.
 */
package com.dornera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import similarity.FileInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimilarModelTest {

    /**
     * Paints each pixel from color(x, y), saves the bitmap as a lossless PNG named name in dir,
     * and returns its path.
     */
    private fun picture(dir: File, name: String, color: (Int, Int) -> Int): String {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (y in 0 until 64) for (x in 0 until 64) bitmap.setPixel(x, y, color(x, y))
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** Two near-identical pictures are grouped as similar; a different one stays out. */
    @Test
    fun nearIdenticalPicturesAreGrouped() {
        val dir = ApplicationProvider.getApplicationContext<Application>().filesDir
        // The channels stay in range: x * 4 runs from 0 to 252 as x goes from 0 to 63.
        val gradient = { x: Int, y: Int -> Color.rgb(x * 4, y * 4, 128) }
        val original = picture(dir, "a.png", gradient)
        // Only a white 4x4 corner differs from the gradient, which is 16 of the 4,096 pixels.
        val touched = picture(dir, "b.png") { x, y -> if (x < 4 && y < 4) Color.WHITE else gradient(x, y) }
        // A black and white checkerboard of 16 px squares, four squares a side.
        val other = picture(dir, "c.png") { x, y -> if ((x / 16 + y / 16) % 2 == 0) Color.BLACK else Color.WHITE }

        val model = SimilarModel()
        model.startScan(ArrayList(listOf(original, touched, other).map { FileInfo().apply { picPath = it } }), 2)

        // Each group becomes a set, so the order inside a group does not matter.
        val groups = model.similarGroups.values.map { it.toSet() }
        assertEquals(listOf(setOf(original, touched)), groups)
    }
}
