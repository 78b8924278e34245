package app.text

/** The string helpers, under the package the app-open task imports. */
typealias StringFormatter = strings.StringFormatter
