/*
 * Lets a lambda act as a LiveData Observer that calls it with each emitted value. Two instances
 * are equal, and share a hash code, when they wrap the same function.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FitBorderObserver(
	private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	override fun equals(other: Any?): Boolean {
		if ((other is Observer<*>) && (other is FunctionAdapter)) {
			return this.getFunctionDelegate() == other.getFunctionDelegate()
		}

		return false
	}

	override fun getFunctionDelegate(): Function<*> = function

	override fun hashCode(): Int = function.hashCode()
}
