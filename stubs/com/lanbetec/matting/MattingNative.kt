// Stand-in for libmatting-jni.so, the native part of com.lanbetec.matting.Matting (portrait matting with
// encrypted models from the app's server): neither the library nor the models can be had. It does the same
// work by plain means and reads no model: the background is the mean colour of the image's border, a pixel
// belongs to the object when its colour is far from it; contours are traced around that mask.
package com.lanbetec.matting

import android.graphics.Bitmap
import android.util.Log

object MattingNative {
    /** Squared RGB distance from the background colour beyond which a pixel is the object's. */
    private const val THRESHOLD = 3 * 40 * 40

    /** Whether the handle is kept between runs (the stand-in holds nothing, so it is only remembered). */
    private var cacheHandle = false

    /** What System.loadLibrary did for the native library. */
    fun load(library: String) {
        Log.d("MattingNative", "stand-in for lib$library")
    }

    /** Fills [out] with the object's mask (255 object, 0 background); -1 for an empty image. */
    fun mattingBitmap(segModelPath: String?, mattingModelPath: String?, image: Bitmap, out: ImageData): Int {
        val w = image.width
        val h = image.height
        if (w <= 0 || h <= 0) return -1
        val pixels = IntArray(w * h).also { image.getPixels(it, 0, w, 0, 0, w, h) }
        val border = (0 until w).flatMap { listOf(it, (h - 1) * w + it) } + (0 until h).flatMap { listOf(it * w, it * w + w - 1) }
        val r = border.sumOf { (pixels[it] shr 16) and 0xFF } / border.size
        val g = border.sumOf { (pixels[it] shr 8) and 0xFF } / border.size
        val b = border.sumOf { pixels[it] and 0xFF } / border.size
        out.width = w
        out.height = h
        out.data = ByteArray(w * h) {
            val p = pixels[it]
            val dr = ((p shr 16) and 0xFF) - r
            val dg = ((p shr 8) and 0xFF) - g
            val db = (p and 0xFF) - b
            if (dr * dr + dg * dg + db * db > THRESHOLD) -1 else 0
        }
        return 0
    }

    /**
     * Traces the outlines of the mask [image] (alpha > 127) into [out]: the edge, the edge of the mask grown
     * by [radius] pixels, and no broken contours. Format "x,y|x,y;x,y|…", as ImageContours parses it.
     */
    fun mattingAllContours(image: Bitmap, out: ImageContours, radius: Int) {
        val w = image.width
        val h = image.height
        val pixels = IntArray(w * h).also { image.getPixels(it, 0, w, 0, 0, w, h) }
        val mask = BooleanArray(w * h) { (pixels[it] ushr 24) > 127 }
        set(out, "contoursEdge", trace(mask, w, h))
        set(out, "contours", trace(grow(mask, w, h, radius), w, h))
        set(out, "contoursBroken", "")
    }

    fun setCacheHandle(enabled: Boolean) {
        cacheHandle = enabled
    }

    fun releaseHandle() {
        cacheHandle = false
    }

    /** The native side writes the object's private fields; so does this. */
    private fun set(out: ImageContours, field: String, value: String) =
        ImageContours::class.java.getDeclaredField(field).apply { isAccessible = true }.set(out, value)

    /** The mask grown by a square of [radius] pixels (a row pass then a column pass). */
    private fun grow(mask: BooleanArray, w: Int, h: Int, radius: Int): BooleanArray {
        fun pass(src: BooleanArray, n: Int, lines: Int, index: (Int, Int) -> Int): BooleanArray {
            val dst = BooleanArray(src.size)
            val count = IntArray(n + 1)
            for (line in 0 until lines) {
                for (i in 0 until n) count[i + 1] = count[i] + if (src[index(line, i)]) 1 else 0
                for (i in 0 until n) dst[index(line, i)] = count[minOf(n, i + radius + 1)] > count[maxOf(0, i - radius)]
            }
            return dst
        }
        val rows = pass(mask, w, h) { y, x -> y * w + x }
        return pass(rows, h, w) { x, y -> y * w + x }
    }

    /** Moore-neighbour tracing of each outline found in raster order; one "x,y|…" run per outline. */
    private fun trace(mask: BooleanArray, w: Int, h: Int): String {
        fun on(x: Int, y: Int) = x in 0 until w && y in 0 until h && mask[y * w + x]
        // Clockwise on screen from east: E, SE, S, SW, W, NW, N, NE
        val dx = intArrayOf(1, 1, 0, -1, -1, -1, 0, 1)
        val dy = intArrayOf(0, 1, 1, 1, 0, -1, -1, -1)
        val traced = BooleanArray(w * h)
        val contours = ArrayList<String>()
        for (y in 0 until h) for (x in 0 until w) {
            if (!on(x, y) || on(x - 1, y) || traced[y * w + x]) continue
            val contour = StringBuilder()
            var cx = x
            var cy = y
            var back = 4 // entered from the west
            var first = -1
            var steps = 0
            while (steps++ < 4 * w * h) {
                val d = (1..8).map { (back + it) % 8 }.firstOrNull { on(cx + dx[it], cy + dy[it]) }
                // Back at the start about to make the first move again: the outline is closed
                if (d != null && cx == x && cy == y && d == first) break
                traced[cy * w + cx] = true
                contour.append(cx).append(',').append(cy).append('|')
                if (d == null) break // a lone pixel
                if (first < 0) first = d
                cx += dx[d]
                cy += dy[d]
                back = if (d % 2 == 0) (d + 6) % 8 else (d + 5) % 8
            }
            contours.add(contour.toString())
        }
        return contours.joinToString(";")
    }
}
