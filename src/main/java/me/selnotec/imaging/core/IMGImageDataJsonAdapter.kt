/*
 * Converts IMGImageData to and from a JSON object with a fixed set of 17 keys, using Moshi
 * adapters fetched once per instance from the supplied Moshi. fromJson collects each recognised
 * key into a local nullable variable. It then builds a default IMGImageData and overwrites only
 * the properties the JSON supplied, so absent keys keep the constructor defaults. toJson writes
 * every property in the same key order. Non-null properties reject a JSON null with a
 * JsonDataException, while the three nullable string properties accept it.
 */
package me.selnotec.imaging.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IMGImageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IMGImageData>() {

  /**
   * selectName returns a key's position in this list, and that position is the number matched in
   * fromJson's when; inserting or reordering a name here shifts every later case, so both must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isUseHardNess",
      "strokeColor", "strokeSize", "strokeType", "visibleRectLeft", "visibleRectTop",
      "visibleRectWidth", "visibleRectHeight", "cutOutBackColor", "viewId", "isFlip",
      "currentImagePath", "currentImagePathForStep", "originalImgPath", "lutJsonString",
      "imgAlpha", "isStable")

  /**
   * The third argument only labels the lookup for Moshi's error reporting; this one Boolean
   * adapter also serves isFlip and isStable, just as the Int and Float adapters below each serve
   * several properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUseHardNess")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "strokeColor")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "strokeSize")

  private val strokeTypeAdapter: JsonAdapter<StrokeType> = moshi.adapter(StrokeType::class.java,
      emptySet(), "strokeType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "viewId")

  /**
   * Despite its name, this String adapter also reads and writes currentImagePathForStep and
   * lutJsonString; originalImgPathAdapter handles only originalImgPath.
   */
  private val currentImagePathAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "currentImagePath")

  private val originalImgPathAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "originalImgPath")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("IMGImageData").append(')')
  }

  /**
   * Exactly one JSON object is consumed; a duplicated key is read twice and the later value wins,
   * since each case simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): IMGImageData {
    reader.beginObject()
    var isUseHardNess: Boolean? = null
    var strokeColor: Int? = null
    var strokeSize: Float? = null
    var strokeType: StrokeType? = null
    var visibleRectLeft: Float? = null
    var visibleRectTop: Float? = null
    var visibleRectWidth: Float? = null
    var visibleRectHeight: Float? = null
    var cutOutBackColor: Int? = null
    var viewId: Long? = null
    var isFlip: Boolean? = null
    var currentImagePath: String? = null
    // The has* flags exist for the nullable strings: a null local alone cannot tell an explicit
    // JSON null from a missing key, and only a present key, even with null, may overwrite the
    // default.
    var hasCurrentImagePath: Boolean = false
    var currentImagePathForStep: String? = null
    var hasCurrentImagePathForStep: Boolean = false
    var originalImgPath: String? = null
    var lutJsonString: String? = null
    var hasLutJsonString: Boolean = false
    var imgAlpha: Int? = null
    var isStable: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any non-nullable property throws through Util.unexpectedNull instead
          // of falling back to the default; for example {"strokeColor": null} fails, while {}
          // yields the default strokeColor.
          isUseHardNess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isUseHardNess", "isUseHardNess", reader)
        }
        1 -> {
          strokeColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strokeColor",
              "strokeColor", reader)
        }
        2 -> {
          strokeSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strokeSize",
              "strokeSize", reader)
        }
        3 -> {
          strokeType = strokeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strokeType",
              "strokeType", reader)
        }
        4 -> {
          visibleRectLeft = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "visibleRectLeft", "visibleRectLeft", reader)
        }
        5 -> {
          visibleRectTop = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "visibleRectTop", "visibleRectTop", reader)
        }
        6 -> {
          visibleRectWidth = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "visibleRectWidth", "visibleRectWidth", reader)
        }
        7 -> {
          visibleRectHeight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "visibleRectHeight", "visibleRectHeight", reader)
        }
        8 -> {
          cutOutBackColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cutOutBackColor", "cutOutBackColor", reader)
        }
        9 -> {
          viewId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewId", "viewId",
              reader)
        }
        10 -> {
          isFlip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFlip", "isFlip",
              reader)
        }
        11 -> {
          currentImagePath = currentImagePathAdapter.fromJson(reader)
          hasCurrentImagePath = true
        }
        12 -> {
          currentImagePathForStep = currentImagePathAdapter.fromJson(reader)
          hasCurrentImagePathForStep = true
        }
        13 -> {
          originalImgPath = originalImgPathAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalImgPath", "originalImgPath", reader)
        }
        14 -> {
          lutJsonString = currentImagePathAdapter.fromJson(reader)
          hasLutJsonString = true
        }
        15 -> {
          imgAlpha = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgAlpha", "imgAlpha",
              reader)
        }
        16 -> {
          isStable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStable",
              "isStable", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array, so extra keys of any shape are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked example: {"strokeSize": 3.5, "currentImagePath": null} gives strokeSize 3.5 and sets
    // currentImagePath to null because hasCurrentImagePath is true; every other property,
    // originalImgPath included, keeps what IMGImageData() set.
    return IMGImageData().apply {
      this.isUseHardNess = isUseHardNess ?: this.isUseHardNess
      this.strokeColor = strokeColor ?: this.strokeColor
      this.strokeSize = strokeSize ?: this.strokeSize
      this.strokeType = strokeType ?: this.strokeType
      this.visibleRectLeft = visibleRectLeft ?: this.visibleRectLeft
      this.visibleRectTop = visibleRectTop ?: this.visibleRectTop
      this.visibleRectWidth = visibleRectWidth ?: this.visibleRectWidth
      this.visibleRectHeight = visibleRectHeight ?: this.visibleRectHeight
      this.cutOutBackColor = cutOutBackColor ?: this.cutOutBackColor
      this.viewId = viewId ?: this.viewId
      this.isFlip = isFlip ?: this.isFlip
      if (hasCurrentImagePath) {
        this.currentImagePath = currentImagePath
      }
      if (hasCurrentImagePathForStep) {
        this.currentImagePathForStep = currentImagePathForStep
      }
      this.originalImgPath = originalImgPath ?: this.originalImgPath
      if (hasLutJsonString) {
        this.lutJsonString = lutJsonString
      }
      this.imgAlpha = imgAlpha ?: this.imgAlpha
      this.isStable = isStable ?: this.isStable
    }
  }

  /**
   * Properties are written in the order of options; whether a null string property appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: IMGImageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isUseHardNess")
    booleanAdapter.toJson(writer, value.isUseHardNess)
    writer.name("strokeColor")
    intAdapter.toJson(writer, value.strokeColor)
    writer.name("strokeSize")
    floatAdapter.toJson(writer, value.strokeSize)
    writer.name("strokeType")
    strokeTypeAdapter.toJson(writer, value.strokeType)
    writer.name("visibleRectLeft")
    floatAdapter.toJson(writer, value.visibleRectLeft)
    writer.name("visibleRectTop")
    floatAdapter.toJson(writer, value.visibleRectTop)
    writer.name("visibleRectWidth")
    floatAdapter.toJson(writer, value.visibleRectWidth)
    writer.name("visibleRectHeight")
    floatAdapter.toJson(writer, value.visibleRectHeight)
    writer.name("cutOutBackColor")
    intAdapter.toJson(writer, value.cutOutBackColor)
    writer.name("viewId")
    longAdapter.toJson(writer, value.viewId)
    writer.name("isFlip")
    booleanAdapter.toJson(writer, value.isFlip)
    writer.name("currentImagePath")
    currentImagePathAdapter.toJson(writer, value.currentImagePath)
    writer.name("currentImagePathForStep")
    currentImagePathAdapter.toJson(writer, value.currentImagePathForStep)
    writer.name("originalImgPath")
    originalImgPathAdapter.toJson(writer, value.originalImgPath)
    writer.name("lutJsonString")
    currentImagePathAdapter.toJson(writer, value.lutJsonString)
    writer.name("imgAlpha")
    intAdapter.toJson(writer, value.imgAlpha)
    writer.name("isStable")
    booleanAdapter.toJson(writer, value.isStable)
    writer.endObject()
  }
}
