/*
 * Shows the AI cutout help page: a text view with the cutout tip rendered from HTML, and a fixed
 * AI course icon. The layout is inflated lazily from the fragment's context and returned whole
 * from onCreateView, so all content is filled in onViewCreated.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentAiCutoutExplainBinding

class AiCutoutExplainFragment : BaseFragment2() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentAiCutoutExplainBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tip string goes through two replace passes, each using a pattern and a replacement
        // from CommonHelper.decodeString. If no context is attached, the whole chain stays null.
        var explainText = context?.getString(R.string.retouch_explain_cutout_tips)
            ?.replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        val replaced = explainText?.replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        explainText = replaced

        binding.ivEraseLine.text = Html.fromHtml(explainText)
        binding.ivRemove.setImageResource(R.drawable.icon_course_ai)
    }
}
