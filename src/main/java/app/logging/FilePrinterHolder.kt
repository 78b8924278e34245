/*
 * Holds one XLog FilePrinter in a read-only property.
 */
package app.logging

import com.elvishew.xlog.printer.file.FilePrinter

class FilePrinterHolder(
    val printer: FilePrinter
)
