/*
 * Pairs a download result that can be replaced later with a fixed beautify result.
 */
package com.lanbetec.photo.component.retouch

import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult

class RetouchResultHolder(
    var downloadResult: BeautifyDownloadResult? = null,
    val beautifyResult: BeautifyResult? = null
)
