package util

/** The string helpers, under the package the notification and copy code import. */
typealias StringFormatter = strings.StringFormatter
