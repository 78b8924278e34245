/*
 * Reuses the cutout explanation layout for the manual cutout screen. Its binding is inflated
 * lazily once and returned as the fragment's view. After the view is created, the layout's text
 * and image are set to the manual cutout string and drawable.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.CompatUtil
import app.base.BaseFragment2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentAiCutoutExplainBinding

class ManualCutOutExplainFragment : BaseFragment2() {

    private val binding: FragmentAiCutoutExplainBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentAiCutoutExplainBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // ivEraseLine is given text, so it is a text-bearing view despite its name. The string
            // is fetched through CompatUtil instead of the fragment's own resources.
            ivEraseLine.text = CompatUtil.getString(R.string.explain_manucutout_des)
            ivRemove.setImageResource(R.drawable.ic_edit_manualselect)
        }
    }

}
