/*
 * Loads the font catalog once into categories and makes typefaces for single fonts. loadCategories
 * turns each key of the decoded JSON object into a category of FontInfo entries, then puts an
 * "All" category first, ordered by the fixed label list. creatorFont finds the file through
 * FontInfo.getFilePath and checks typefaceMap before it builds anything.
 */
package me.selnotec.imaging.utils

import android.content.Context
import android.graphics.Typeface
import java.io.File
import com.atlaszz.decode.Decoder
import org.json.JSONObject

object FontRepository {
    val cachedCategories: ArrayList<FontCategory> = ArrayList()

    fun loadCategories(context: Context?): List<FontCategory> {
        if (context == null) return emptyList()
        // The cached list itself is returned, so it is refilled only when an earlier load gave
        // nothing.
        if (cachedCategories.isNotEmpty()) return cachedCategories

        // Sets the order of "All": loaded fonts not named here are left out of it, and labels with
        // no loaded font are skipped.
        val allFontLabels = arrayOf(
            "Default", "Aleo", "Forum", "Roboto", "Lilita One", "Bebas Neue", "Faster one",
            "Libre Bodoni", "Playfair Display", "Chela One", "Pangolin", "Reey", "VT323",
            "Fasthand", "Fascinate", "EI Messiri", "Tangerine", "Darumadrop One", "Rubik",
            "Montserrat", "Nikkyou", "Gasoek One", "Rock 3D", "Rubik Glitch", "Messages",
            "SawarabiMincho", "志莽行书体", "Bungee Spice", "庞门正道粗书体", "SingleDay",
            "Nabla", "ZCOOL黄油体", "Press Start 2P", "Orbit", "字魂扁桃体", "思源宋体", "Noto Sans SC"
        )

        val finalCategories = mutableListOf<FontCategory>()
        try {
            val fontInfoMap = mutableMapOf<String, FontInfo>()
            val assetManager = context.assets
            val jsonStr: String? = try {
                if (Decoder.a) {
                    Decoder.getAllJsonNative(
                        assetManager,
                        "fonts"
                    )
                } else {
                    null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }

            // When Decoder.a is false or the read fails, jsonStr is null. Any parse error, or a
            // missing field in an entry, jumps to the outer catch; the categories built so far are
            // kept, but "All" is not added.
            val json = JSONObject(jsonStr)
            val categories = json.keys()
            val allGroups = mutableListOf<FontInfo>()
            // Added first, so a JSON entry also named "Default" replaces it in the name map,
            // because the last font put under a name always wins.
            allGroups.add(DEFAULT_FONT)
            for (category in categories) {
                val array = json.getJSONArray(category)
                val temp = mutableListOf<FontInfo>()
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val o = array.getJSONObject(i)
                        val name = o.getString("name")
                        val iconName = o.getString("iconName")
                        val path = o.getString("fontPath")
                        val local = o.getBoolean("local")
                        val md5 = o.getString("md5")
                        val size = o.getString("size")
                        val isVip = o.getBoolean("isVip")
                        FontInfo(name, iconName, path, local, md5, size, isVip = isVip).also {
                            temp.add(it)
                            allGroups.add(it)
                        }
                    }
                    finalCategories.add(FontCategory(category, temp))
                }
            }
            allGroups.forEach { font -> fontInfoMap[font.name] = font }

            val sortedList = mutableListOf<FontInfo>()
            for (i in 0 until allFontLabels.size) {
                fontInfoMap[allFontLabels[i]]?.let { sortedList.add(it) }
            }
            finalCategories.add(0, FontCategory("All", sortedList))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty result leaves the cache empty, so the next call loads again.
        cachedCategories.clear()
        cachedCategories.addAll(finalCategories)
        return cachedCategories
    }

    val EMPTY_FONT: FontInfo = FontInfo(
        "", "", "", false, "", ""
    )

    /**
     * Local with an empty fontPath, so getFilePath gives "" and creatorFont returns null for it.
     */
    val DEFAULT_FONT: FontInfo = FontInfo(
        "Default", "", "", true, "", ""
    ).apply {
        isPreloaded = true
        isBuiltIn = true
    }

    /** Typefaces already made, by font file path. */
    val typefaceMap: MutableMap<String, Typeface> = HashMap()

    /**
     * Makes a font's typeface: a local font from the app's assets, a downloaded one from its cached
     * file. Null when the font has no file yet or the file can't be read; with verifyLocalFile a
     * local font's asset is opened first to check that it is there.
     */
    fun creatorFont(context: Context, font: FontInfo, verifyLocalFile: Boolean = false): Typeface? {
        val path = font.getFilePath(context)
        if (path.isEmpty()) return null
        // A typeface cached under this path is returned without checking the file again; this
        // method never adds to the map.
        typefaceMap[path]?.let { return it }
        return try {
            if (font.local) {
                // Opening a missing asset throws, and the catch below turns that into null.
                if (verifyLocalFile) context.assets.open(path).close()
                Typeface.createFromAsset(context.assets, path)
            } else {
                val file = File(path)
                // A downloaded font needs an existing, non-empty file.
                if (file.isFile && file.length() > 0) Typeface.createFromFile(file) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
