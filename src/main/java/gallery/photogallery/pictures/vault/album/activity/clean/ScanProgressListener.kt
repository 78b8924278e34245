/*
 * Reacts to each progress change of the junk progress bar during a scan, fading the progress view
 * in and choosing status text once scanDone is set. It never lets an exception escape.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import phone.cleaner.cache.junk.widget.JunkProgressBar

class ScanProgressListener(
    private val activity: JunkScanActivity,
) : JunkProgressBar.ProgressChangeListener
{
    override fun onProgressChanged(percent: Int) { activity.run {
        // Checking for INVISIBLE makes the 500 ms cross-fade run only once, because the container
        // stays VISIBLE afterwards.
        if (percent >= 500 && binding.progressContainer.visibility == View.INVISIBLE) {
            binding.progressContainer.visibility = View.VISIBLE
            binding.contentLayout.animate().setDuration(500L).alpha(0.0f)
            binding.progressContainer.animate().setDuration(500L).alpha(1.0f)
        }
        scanCount++
        try {
            if (scanDone) {
                if (percent >= binding.scanProgress.max) {
                    binding.statusText.setText(2131887218)
                    // When listReady is set, the final data is not loaded again.
                    if (listReady) return
                    lifecycleScope.launch {
                        showLastData()
                    }
                } else if (pendingItems.size > 0 && !animationFinished && scanCount > 25) {
                    pendingItems[pendingItems.indices.random()]?.let {
                        binding.statusText.text = it
                    }
                    scanCount = 0
                }
            }
        } catch (e: Throwable) {}
    } }
}
