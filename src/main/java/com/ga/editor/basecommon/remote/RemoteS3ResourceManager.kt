package com.ga.editor.basecommon.remote

/** The remote resource cache, as the importers of this package name it. */
typealias RemoteS3ResourceManager = app.download.ResourceCache
