/*
 * Converts StickerParcelData to and from a JSON object with the keys stickSavedState, id and
 * level. fromJson accepts the keys in any order and delegates each value to adapters obtained once
 * from Moshi in the constructor. It skips unknown keys and throws when a value is null or when a
 * key is still missing after the object ends. toJson writes the three keys in a fixed order and
 * rejects a null value.
 */
package me.selnotec.imaging.view

import app.sticker.overlay.OverlaySavedState

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StickerParcelDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StickerParcelData>() {
    /**
     * Indices 0, 1 and 2 of these names select the matching when branches below, so reordering the
     * strings changes which field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stickSavedState",
            "id", "level")

    private val stickSavedStateAdapter: JsonAdapter<OverlaySavedState> =
            moshi.adapter<OverlaySavedState>(OverlaySavedState::class.java, emptySet(),
            "stickSavedState")

    /**
     * One Int adapter serves both id and level.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "id")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): StickerParcelData {
        var stickSavedState: OverlaySavedState? = null
        var id: Int? = null
        var level: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. For example, {"level":2,"x":1,...}
            // fills level and then skips x.
            when (reader.selectName(options)) {
                0 -> {
                    stickSavedState = stickSavedStateAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here instead of being treated as absent.
                    if (stickSavedState == null) {
                        throw Util.unexpectedNull("stickSavedState", "stickSavedState", reader)
                    }
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }
                // Unknown name, skip it.
                -1 -> {
                    // The name is skipped first because an unmatched selectName leaves it
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value; these checks only catch keys that never
        // appeared.
        if (stickSavedState == null) {
            throw Util.missingProperty("stickSavedState", "stickSavedState", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (level == null) {
            throw Util.missingProperty("level", "level", reader)
        }
        return StickerParcelData(
            stickSavedState = stickSavedState,
            id = id,
            level = level
        )
    }

    override fun toJson(writer: JsonWriter, value_: StickerParcelData?) {
        if (value_ == null) {
            // Callers that need to write null must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stickSavedState")
        stickSavedStateAdapter.toJson(writer, value_.stickSavedState)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("StickerParcelData").append(')') }
}
