/*
 * Collage image help page: once the view is created, it sets the freeform photo drawable on the
 * explain image and makes the text layout visible. The binding is inflated lazily from the
 * fragment's context and returned whole by onCreateView, so the view setup can only happen in
 * onViewCreated.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageImageExplainBinding
import gallery.photogallery.pictures.vault.album.utils.setVisible

class CollageImageExplainFragment : ExplainBaseFragment() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCollageImageExplainBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.explainImage.setImageResource(R.drawable.ic_freeform_photo)

        val textLayout = binding.textLayout
        textLayout.setVisible()
    }
}
