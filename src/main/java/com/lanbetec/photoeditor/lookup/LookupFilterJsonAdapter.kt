/*
 * Converts LookupFilter to and from JSON objects with the seven keys name, lookupImageName,
 * intensity, isLocal, remoteUrl, md5 and isVip. fromJson reads the keys in any order and records
 * in a bit mask which defaulted fields arrived. It then builds the object with the plain
 * constructor when every defaulted field was present, and otherwise with the reflective defaults
 * constructor cached in constructorRef. toJson writes all seven keys back in a fixed order through
 * the three value adapters.
 */
package com.lanbetec.photoeditor.lookup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LookupFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LookupFilter>() {
    public override fun toString(): String = "GeneratedJsonAdapter(LookupFilter)"

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 6 depend on this
     * exact order. Inserting or reordering a name means renumbering both the branches and the mask
     * bits.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("name", "lookupImageName",
        "intensity", "isLocal", "remoteUrl", "md5", "isVip")

    /**
     * One String adapter serves all four string fields: name, lookupImageName, remoteUrl and md5.
     */
    public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    public val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "intensity")

    public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isLocal")

    @Volatile
    public var constructorRef: Constructor<LookupFilter>? = null

    public override fun fromJson(reader: JsonReader): LookupFilter {
        var name: String? = null
        var lookupImageName: String? = null
        var intensity: Float? = 0f
        var isLocal: Boolean? = false
        var remoteUrl: String? = null
        var md5: String? = null
        var isVip: Boolean? = false
        // The mask starts with every bit set. Bits 2 to 6 stand for intensity, isLocal, remoteUrl,
        // md5 and isVip, and each is cleared when its key is read, so a bit left set asks the
        // constructor to use that parameter's default. Bits 0 and 1, for name and lookupImageName,
        // are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any known key throws here rather than falling back to a default.
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                1 -> {
                    // lookupImageName
                    lookupImageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lookupImageName", "lookupImageName", reader)
                }
                2 -> {
                    // intensity
                    intensity = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intensity", "intensity", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // isLocal
                    isLocal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLocal", "isLocal", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // remoteUrl
                    remoteUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteUrl", "remoteUrl", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // md5
                    md5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5", "md5", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // isVip
                    isVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when all five defaulted keys were read. For example,
        // reading just name, lookupImageName and intensity leaves 0xfffffffb, which fails the test
        // and takes the reflective branch with bits 3 to 6 still set. A missing name or
        // lookupImageName throws in either branch.
        if (mask0 == 0xffffff83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LookupFilter(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                lookupImageName = lookupImageName ?: throw Util.missingProperty("lookupImageName", "lookupImageName", reader),
                intensity = intensity!!,
                isLocal = isLocal!!,
                remoteUrl = remoteUrl as String,
                md5 = md5 as String,
                isVip = isVip!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LookupFilter> = this.constructorRef ?:
                LookupFilter::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Float::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask and null fill the Int and marker parameters requested above.
            // Values of unread keys are still passed in, but the constructor replaces them with
            // defaults wherever a bit is set.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                lookupImageName ?: throw Util.missingProperty("lookupImageName", "lookupImageName",
                        reader),
                intensity,
                isLocal,
                remoteUrl,
                md5,
                isVip,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written, even when it holds its default value, so the output always carries all
     * seven keys.
     */
    public override fun toJson(writer: JsonWriter, value_: LookupFilter?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("lookupImageName")
        stringAdapter.toJson(writer, value_.lookupImageName)
        writer.name("intensity")
        floatAdapter.toJson(writer, value_.intensity)
        writer.name("isLocal")
        booleanAdapter.toJson(writer, value_.isLocal)
        writer.name("remoteUrl")
        stringAdapter.toJson(writer, value_.remoteUrl)
        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.endObject()
    }
}
