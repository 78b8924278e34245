package network.transfer

import okhttp3.OkHttpClient

/** Holds the HTTP client that the retouch uploads and downloads share. */
class HttpClientHolder(val client: OkHttpClient)
