package com.lanbetec.photo.component.retouch

import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult

data class RetouchResult(
    val status: RetouchStatus = RetouchStatus.START,
    val retouchDownloadResult: BeautifyDownloadResult? = null,
    val retouchBeautifyResult: BeautifyResult? = null,
    val progress: Int = 0,
    val errorCode: Int = 0,
    val throwable: Throwable? = null,
    var animTye: RetouchAnimType = RetouchAnimType.BOTH,
    val beautifyDirect: Boolean = false,
    val cached: Boolean = false
)
