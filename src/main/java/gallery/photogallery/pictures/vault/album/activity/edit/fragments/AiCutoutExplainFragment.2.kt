/*
 * Shows a fixed explanation panel: the lazily built binding supplies the root view, and once that
 * view exists its text and icon are filled from resources.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.databinding.FragmentAiCutoutExplainBinding
import kotlin.LazyThreadSafetyMode

class AiCutoutExplainFragment : BaseFragment2() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race between threads;
     * it inflates with the fragment's own layoutInflater.
     */
    private val binding: FragmentAiCutoutExplainBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentAiCutoutExplainBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not passed to inflation, so the root is returned unattached.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            explainText.text = CompatUtil.getString(2131886848)
            iconImage.setImageResource(2131231727)
        }
    }

}
