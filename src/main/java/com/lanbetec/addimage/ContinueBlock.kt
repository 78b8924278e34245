/*
 * Holds a suspend block so it can be run later through run.
 */
package com.lanbetec.addimage

internal class ContinueBlock(
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        block()
    }
}
