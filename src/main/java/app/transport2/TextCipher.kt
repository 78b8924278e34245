/*
 * Declares paired encrypt and decrypt operations on nullable text, given an optional Context.
 */
package app.transport2

import android.content.Context

interface TextCipher {
    fun encrypt(context: Context?, text: String?): String?
    fun decrypt(context: Context?, text: String?): String?
}
