package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches the block in the editor screen's lifecycle scope and hands back its job.
internal fun AddImageRVHelper.runInContinueScope(block: suspend () -> Unit): Job =
    activity.lifecycleScope.launch {
        block()
    }
