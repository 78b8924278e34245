package gallery.photogallery.pictures.vault.album.activity.edit.collage

import common.AppContextHolder
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** The keys of the values the collage screen keeps between its visits. */
enum class CacheKey {
    PART_OF_COLLAGE_SAVED_PIECES_KEY,
    COLLAGE_RESTORE_SELECTED_KEY,
}

/** Where a cached value lives: in memory only, or in memory and on disk. */
enum class CacheMode {
    MEMORY,
    DISK_AND_MEMORY,
}

/**
 * A small value cache keyed by [CacheKey]: values stay in memory and, with [CacheMode.DISK_AND_MEMORY],
 * are also written (Java-serialized) under the app's cache folder, so they survive the process.
 */
object PhotoLocalCacheHelper {
    val memory = HashMap<CacheKey, Any>()

    fun file(cacheKey: CacheKey): File =
        File(File(AppContextHolder.getContext().cacheDir, "photo_local_cache"), cacheKey.name)

    fun put(cacheKey: CacheKey, value: Serializable, cacheMode: CacheMode = CacheMode.MEMORY) {
        synchronized(memory) { memory[cacheKey] = value }
        if (cacheMode == CacheMode.DISK_AND_MEMORY) {
            val file = file(cacheKey)
            file.parentFile?.mkdirs()
            ObjectOutputStream(file.outputStream()).use { it.writeObject(value) }
        }
    }

    inline fun <reified T> load(cacheKey: CacheKey, cacheMode: CacheMode = CacheMode.MEMORY): T? {
        synchronized(memory) { memory[cacheKey] }?.let { return it as? T }
        if (cacheMode != CacheMode.DISK_AND_MEMORY) return null
        val file = file(cacheKey)
        if (!file.exists()) return null
        val value = try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        } ?: return null
        synchronized(memory) { memory[cacheKey] = value }
        return value as? T
    }
}

/** The collage pieces saved from a partial edit: each piece by its photo path. */
class CollageSavedPiecesState(val items: List<Item> = emptyList()) : Serializable {
    class Item(val path: String) : Serializable
}

/** The piece to select again when the collage screen comes back from the cutout editor. */
class CollageRestoreSelectedState(val item: CollageSavedPiecesState.Item) : Serializable
