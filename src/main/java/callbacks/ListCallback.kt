package callbacks

/** The list callback under the package DispatchCallback imports. */
typealias ListCallback = listener.ListCallback
