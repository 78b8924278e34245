package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.CompatUtil
import base.BaseFragment
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentAiCutoutExplainBinding

class ManualCutOutExplainFragment : BaseFragment() {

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
            tvExplainaiCutoutDes.text = CompatUtil.getString(R.string.explain_manucutout_des)
            ivExplain.setImageResource(R.drawable.ic_edit_manualselect)
        }
    }

}
