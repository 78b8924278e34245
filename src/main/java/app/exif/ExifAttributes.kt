package app.exif

/** The EXIF reader and writer the image helpers use: androidx ExifInterface. */
typealias ExifAttributes = androidx.exifinterface.media.ExifInterface
