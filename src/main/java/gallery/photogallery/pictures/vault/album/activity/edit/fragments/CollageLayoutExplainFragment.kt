/*
 * Shows the collage explanation screen. The lazily created view binding is inflated once and
 * returned as the fragment's view, and once that view exists the select-layout text is passed to
 * setVisible.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageExplainBinding
import gallery.photogallery.pictures.vault.album.utils.setVisible

class CollageLayoutExplainFragment : ExplainBaseFragment() {

    /**
     * Inflated with no parent on first access. NONE skips locking, so this binding should only be
     * touched from the main thread.
     */
    private val binding: FragmentCollageExplainBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCollageExplainBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvSelectLayout.setVisible()
    }
}
