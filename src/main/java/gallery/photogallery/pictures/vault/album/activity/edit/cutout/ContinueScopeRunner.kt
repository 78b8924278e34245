package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import kotlinx.coroutines.CoroutineScope

/**
 * Executes the cut-out logic that has been deferred to a coroutine scope.
 *
 **/
private class ContinueScopeRunner(private val block: suspend () -> Unit) {
	
	suspend fun run (scope: CoroutineScope) {
		block()
	}
}
