package injector

/** The extra request headers of the video cache's requests, chosen by [kind]; 28 adds none. */
class RequestHeaderInjector(val kind: Int)
