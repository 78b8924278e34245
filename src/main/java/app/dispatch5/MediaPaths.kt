/*
 * Holds fixed lists of WhatsApp and Telegram media folder paths, a display-density choice, and two
 * builders. Each builder turns a path list into a parenthesized, comma-separated list of
 * single-quoted absolute paths in the shape of a SQL IN list. The relative lists begin with "/"
 * and are joined to the external storage directory when a builder runs. allMediaPaths, sentPaths
 * and tgMediaPath get FolderScanner.externalStorageRoot once, when the object is first
 * initialized. The lists are mutable ArrayLists shared by every caller, so a change made by one
 * caller is seen by all.
 */
package app.dispatch5

import android.content.Context
import android.os.Build
import android.os.Environment
import app.editor.support.FolderScanner
import app.prefs.PreferenceStore

object MediaPaths {

    // Models that always get the lowest target density
    val excludedDevices = listOf(
        "motorola xt1685",
        "google nexus 5x"
    )

    /**
     * Relative folders under the legacy WhatsApp root only, covering statuses, the Private
     * subfolders and stickers.
     */
    val mediaPaths: ArrayList<String> = arrayListOf(
        "/WhatsApp/Media/.Statuses",
        "/WhatsApp/Media/WhatsApp Video/Private",
        "/WhatsApp/Media/WhatsApp Animated Gifs/Private",
        "/WhatsApp/Media/WhatsApp Images/Private",
        "/WhatsApp/Media/WhatsApp Stickers"
    )

    /**
     * Public legacy WhatsApp folders; stickers appear only here and in mediaPaths.
     */
    val icWhatsappPaths: ArrayList<String> = arrayListOf(
        "/WhatsApp/Media/WhatsApp Video",
        "/WhatsApp/Media/WhatsApp Images",
        "/WhatsApp/Media/WhatsApp Stickers",
        "/WhatsApp/Media/WhatsApp Animated Gifs"
    )

    /**
     * Absolute form of allRelativeMediaPaths in the same order: the Android/media package folder
     * first, then the legacy root, each with its Private subfolders before the public ones.
     */
    val allMediaPaths: ArrayList<String> = arrayListOf(
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Private",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs/Private",

        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs",

        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Video/Private",
        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Images/Private",
        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Animated Gifs/Private",

        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Video",
        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Images",
        FolderScanner.externalStorageRoot + "/WhatsApp/Media/WhatsApp Animated Gifs"
    )

    /**
     * The twelve paths buildOpenWhatsappFilter lists when the open_whatsapp preference is on,
     * privateMediaPaths and publicMediaPaths together.
     */
    val allRelativeMediaPaths: ArrayList<String> = arrayListOf(
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Private",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs/Private",

        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs",

        "/WhatsApp/Media/WhatsApp Video/Private",
        "/WhatsApp/Media/WhatsApp Images/Private",
        "/WhatsApp/Media/WhatsApp Animated Gifs/Private",

        "/WhatsApp/Media/WhatsApp Video",
        "/WhatsApp/Media/WhatsApp Images",
        "/WhatsApp/Media/WhatsApp Animated Gifs"
    )

    @JvmField
    val privateMediaPaths: ArrayList<String> = arrayListOf(
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Private",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs/Private",

        "/WhatsApp/Media/WhatsApp Video/Private",
        "/WhatsApp/Media/WhatsApp Images/Private",
        "/WhatsApp/Media/WhatsApp Animated Gifs/Private"
    )

    val publicMediaPaths: ArrayList<String> = arrayListOf(
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images",
        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs",

        "/WhatsApp/Media/WhatsApp Video",
        "/WhatsApp/Media/WhatsApp Images",
        "/WhatsApp/Media/WhatsApp Animated Gifs"
    )

    /**
     * Sent folders are listed only for the Android/media location, not for the legacy root.
     */
    val sentPaths: ArrayList<String> = arrayListOf(
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Sent",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent",
        FolderScanner.externalStorageRoot + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs/Sent"
    )

    val tgMediaPath: ArrayList<String> = arrayListOf(
        FolderScanner.externalStorageRoot + "/Telegram/Telegram Video",
        FolderScanner.externalStorageRoot + "/Telegram/Telegram Images",
        FolderScanner.externalStorageRoot + "/Telegram/Telegram Gifs"
    )

    val mediaFolderNames: ArrayList<String> = arrayListOf(
        "WhatsApp Video",
        "WhatsApp Images",
        "WhatsApp Animated Gifs"
    )

    @JvmStatic
    fun getTargetDensity(context: Context): Int {
        val dm = context.resources.displayMetrics
        val density = dm.densityDpi
        // Brand and model are joined with no separator and lowercased, and contains needs an exact
        // whole-string match against a list entry.
        val deviceName = (Build.BRAND + Build.MODEL).lowercase()

        // Listed models get 240 whatever their density; otherwise above 400 dpi gives 320, 301 to
        // 400 gives 280, and 300 or below gives 240, so 420 gives 320, 400 gives 280 and 300 gives
        // 240.
        return if (excludedDevices.contains(deviceName)) {
            240
        } else if (density > 400) {
            320
        } else if (density > 300) {
            280
        } else {
            240
        }
    }

    // Builds "( 'path1','path2',...)" from the folder paths under external storage
    @JvmStatic
    fun buildOpenWhatsappFilter(): String {
        // With open_whatsapp off, the default when unset, the six public folders are listed; with
        // it on, all twelve, Private included.
        val openToVault = PreferenceStore.getBoolean("open_whatsapp", false)
        val paths = if (openToVault) allRelativeMediaPaths else publicMediaPaths
        val builder = StringBuilder("( ")
        val root = Environment.getExternalStorageDirectory().toString()

        // A comma follows every entry but the last, which closes the parenthesis; two paths give
        // "( '/root/a','/root/b')".
        paths.forEachIndexed { index, it ->
            builder.append("'").append("$root$it").append("'").run {
                if (index != paths.size - 1) {
                    builder.append(",")
                } else {
                    builder.append(")")
                }
            }
        }

        return builder.toString()
    }

    // Same list form as above for the private folders, with single quotes doubled
    fun buildEscapedMediaFilter(): String {
        val builder = StringBuilder("( ")
        // Always the six Private folders; no preference is consulted.
        val paths = privateMediaPaths
        val root = Environment.getExternalStorageDirectory().toString()

        paths.forEachIndexed { index, it ->
            builder.append("'").append("$root$it".replace("'", "''")).append("'").run {
                if (index != paths.size - 1) {
                    builder.append(",")
                } else {
                    builder.append(")")
                }
            }
        }

        return builder.toString()
    }
}
