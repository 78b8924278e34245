package app.observer

/** One thing the scanner read from a frame. */
class ScanResult<T>(val value: T)
