/*
 * Copies a fixed list of EXIF tags from source into target, skipping exceptTags, then saves
 * target.
 */
@file:JvmName("ExifUtilsKt")

package com.ga.editor.basecommon.baseUtil

import app.exif.ExifAttributes

fun copyExifAttributes(
    source: ExifAttributes,
    target: ExifAttributes,
    exceptTags: Set<String> = emptySet()
) {
    val tags = mutableListOf(
        "DateTimeDigitized",
        "ExposureTime",
        "Flash",
        "FocalLength",
        "GPSAltitude",
        "GPSAltitudeRef",
        "GPSDateStamp",
        "GPSLatitude",
        "GPSLatitudeRef",
        "GPSLongitude",
        "GPSLongitudeRef",
        "GPSProcessingMethod",
        "GPSTimeStamp",
        "ImageLength",
        "ImageWidth",
        "Make",
        "Model",
        "WhiteBalance",
        "Orientation",
        "DateTime"
    )

    tags.add("DateTimeOriginal")
    tags.add("PhotographicSensitivity")

    // Entries in exceptTags that are not in the list have no effect.
    tags.removeAll(exceptTags)
    for (tag in tags) {
        val value = source.getAttribute(tag)
        // Tags the source lacks leave the target's existing value in place.
        if (value != null) {
            target.setAttribute(tag, value)
        }
    }
    // A failed save is swallowed, so callers cannot tell whether the attributes reached the file.
    try {
        target.saveAttributes()
    }catch (e:Exception){}
}
