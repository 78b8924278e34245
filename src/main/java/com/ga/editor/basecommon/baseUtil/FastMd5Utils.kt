package com.ga.editor.basecommon.baseUtil

import java.security.MessageDigest

/**
 * 快速md5的
 * 全局复用一个md5实例
 */
object FastMd5Utils {
	/**
	 * 系统默认md5的实现方式 复用
	 */
	private val digest = MessageDigest.getInstance("MD5")

	/** Held while the shared instance is in use. */
	val lock = Any()

	val messageDigest: MessageDigest get() = digest

	/** The digest as lowercase hex, two characters a byte. */
	fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
