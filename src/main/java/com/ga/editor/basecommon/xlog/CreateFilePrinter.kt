/*
 * Builds an xlog file printer that writes into the given directory, naming files with
 * LogFileNameGenerator and formatting each line as date, level, tag and message.
 */
package com.ga.editor.basecommon.xlog

import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import java.io.File

fun createFilePrinter(logDir: File): FilePrinter =
    FilePrinter.Builder(logDir.path)
        .fileNameGenerator(LogFileNameGenerator())
        .backupStrategy(FileSizeBackupStrategy2(10 * 1024 * 1024, 7))
        .flattener(
            PatternFlattener("{d} {l} {t}: {m}")
        ).build()
