package app.channel

/** The Flutter message channel as the tracker names it: the same class as app.request.DataRequest. */
typealias MessageChannel = app.request.DataRequest
