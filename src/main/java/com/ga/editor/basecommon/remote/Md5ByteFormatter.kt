/*
 * Formats one byte as two lowercase hex digits, so -1 becomes ff.
 */
package com.ga.editor.basecommon.remote

internal object Md5ByteFormatter : (Byte) -> CharSequence {
    override fun invoke(it: Byte) = "%02x".format(it)
}
