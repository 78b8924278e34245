package com.ga.editor.basecommon.remote.cache

import java.io.File

/** A store that keeps downloaded remote files by URL. */
interface CacheConfig {
    /** The stored file of [url], or null when it has none. */
    fun get(url: String): File?

    /** Downloads [url] with [downloader] into the store. */
    fun fetch(url: String, downloader: FileDownloader)
}
