/*
 * Snapshot of one retouch step: status, results, progress and error. It defaults to START with
 * nothing set, and only animType can change after creation.
 */
package com.lanbetec.photo.component.retouch

import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult

data class RetouchResult(
    val status: RetouchStatus = RetouchStatus.START,
    val downloadResult: BeautifyDownloadResult? = null,
    val beautifyResult: BeautifyResult? = null,
    val progress: Int = 0,
    val errorCode: Int = 0,
    val throwable: Throwable? = null,
    var animType: RetouchAnimType = RetouchAnimType.BOTH,
    val beautifyDirect: Boolean = false,
    val cached: Boolean = false
)
