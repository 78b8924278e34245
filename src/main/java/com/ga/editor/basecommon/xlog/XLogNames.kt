package com.ga.editor.basecommon.xlog

import app.logging.Logger2

/** The daily ".log" file names, under the name createFilePrinter uses. */
typealias LogFileNameGenerator = Logger2.DailyLogFileNameGenerator

/** Logger2's ready flag, under the name initXLog sets once XLog is initialised. */
var initialized: Boolean
    get() = Logger2.initialized
    set(value) {
        Logger2.initialized = value
    }
