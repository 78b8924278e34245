/*
 * Marker interface whose static loadMockService returns null for every requested class.
 */
package com.ga.editor.basecommon

import androidx.annotation.Keep

@Keep
interface IMock {
	companion object {
		@JvmStatic
		fun <S : IMock> loadMockService(service: Class<S>): S? {
			return null
		}
	}
}
