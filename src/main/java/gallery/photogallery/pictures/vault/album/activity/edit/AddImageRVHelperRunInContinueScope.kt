package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches the block in the helper's continue scope and hands back its job.
internal fun AddImageRVHelper.runInContinueScope(block: suspend () -> Unit): Job =
    continueScope.launch {
        block()
    }
