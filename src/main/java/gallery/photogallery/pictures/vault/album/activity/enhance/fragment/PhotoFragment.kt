package gallery.photogallery.pictures.vault.album.activity.enhance.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.widget.TypeFaceTextView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentPhotoTipsBinding
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/** Shows the photo tips page. */
class PhotoFragment(
) :
  BaseFragment<EmptyPresenter, EmptyViewModel, FragmentPhotoTipsBinding>() {

  companion object {
    fun reapplyText(textView: TypeFaceTextView) {
      textView.text = "${textView.text}"
    }
  }

  override fun onInitViews(savedInstanceState: Bundle?) {
    // back
    viewBinding.ivBack.setOnClickListener(ClickHandler(this, 0))

    // photo
    setupImages()

    reapplyText(viewBinding.tipTitle1)
    reapplyText(viewBinding.tipTitle2)
    reapplyText(viewBinding.tipTitle3)
    reapplyText(viewBinding.tipTitle4)
    reapplyText(viewBinding.tipTitle5)
    reapplyText(viewBinding.tipTitle6)
  }

  fun setupImages() {
    viewBinding.image1.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.image2.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.image3.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.image4.setImageResource(R.drawable.ic_placeholder_ai_network)

    lifecycleScope.launch {
      val jobs = listOf(
        loadImageAsync(viewBinding.image1, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.image2, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.image3, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.image4, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
      )
      jobs.awaitAll()
    }
  }
}
