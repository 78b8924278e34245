/*
 * Collage help page whose only work is to make the explain layout visible once the view exists.
 * Its binding is inflated on first use from the fragment's context, so that first use must come
 * after attachment, and onCreateView returns the binding's root.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageExplainBinding
import gallery.photogallery.pictures.vault.album.utils.setVisible

class CollageExplainFragment : ExplainBaseFragment() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCollageExplainBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val explainLayout = binding.explainLayout
        explainLayout.setVisible()
    }
}
