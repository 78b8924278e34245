/*
 * Builds the photo tips screen: onInitViews wires the back control to ClickHandler kind 0, which
 * finishes the host activity, then fills the four tip icons and re-sets the six tip texts.
 * setupImages puts a placeholder drawable on each icon right away, then starts four image loads in
 * the fragment's lifecycleScope and waits for all of them.
 */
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
    /**
     * Assigns the text view its own current text as a new string, so the visible content stays the
     * same.
     */
    fun reapplyText(textView: TypeFaceTextView) {
      textView.text = "${textView.text}"
    }
  }

  override fun onInitViews(savedInstanceState: Bundle?) {
    // back
    viewBinding.tipTextSeven.setOnClickListener(ClickHandler(this, 0))

    // photo
    setupImages()

    reapplyText(viewBinding.tipTextOne)
    reapplyText(viewBinding.tipTextTwo)
    reapplyText(viewBinding.tipTextThree)
    reapplyText(viewBinding.tipTextFour)
    reapplyText(viewBinding.tipTextFive)
    reapplyText(viewBinding.tipTextSix)
  }

  fun setupImages() {
    // The placeholders are set first, so each icon shows something while its load is pending.
    viewBinding.tipIconOne.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.tipIconTwo.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.tipIconThree.setImageResource(R.drawable.ic_placeholder_ai_network)
    viewBinding.tipIconFour.setImageResource(R.drawable.ic_placeholder_ai_network)

    lifecycleScope.launch {
      val jobs = listOf(
        loadImageAsync(viewBinding.tipIconOne, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.tipIconTwo, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.tipIconThree, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")),
        loadImageAsync(viewBinding.tipIconFour, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
      )
      // Suspends until all four loads finish; if any load fails, awaitAll rethrows that failure in
      // this coroutine.
      jobs.awaitAll()
    }
  }
}
