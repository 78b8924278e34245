package com.renvalio.beautylib.utils

/** The response listener of the retouch server's form posts, under the name the cached poster takes. */
typealias UploadListener = app.network.ResponseListener
