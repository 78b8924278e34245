package gallery.photogallery.pictures.vault.album.activity.enhance.fragment

import android.os.Bundle
import android.text.Html
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.databinding.FragmentEffectTipsBinding
import gallery.photogallery.pictures.vault.album.utils.underlineText
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.text.Regex
import kotlin.text.RegexOption
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.lifecycle.AppLifecycleTracker
import app.media.query.MediaQueryCallback
import ui.ClickHandler

class EffectFragment : BaseFragment<EmptyPresenter, EmptyViewModel, FragmentEffectTipsBinding>(){

    private var loadJob: Job? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.firstLabel.setOnClickListener(ClickHandler(this, 22))

        val htmlText = CompatUtil.getStringForContext(R.string.enhance_page_image_label, context)
        viewBinding.secondLabel.text = Html.fromHtml(htmlText)

        loadImage()

        viewBinding.secondLabel.text = Regex(StringLookup.decodeString("", ""), RegexOption.IGNORE_CASE).replace(AppLifecycleTracker.getAppContext().getString(R.string.enhance_page_image_label), MediaQueryCallback(26))
            .let { Html.fromHtml(it) }

        viewBinding.thirdLabel.underlineText()
    }

    /**
     * 加载图片列表
     */
    fun loadImage() {
        viewBinding.firstIcon.setImageResource(R.drawable.placeholder_image)
        viewBinding.secondIcon.setImageResource(R.drawable.placeholder_image)
        viewBinding.thirdIcon.setImageResource(R.drawable.placeholder_image)
        viewBinding.fourthIcon.setImageResource(R.drawable.placeholder_image)

        // 取消之前的任务
        loadJob?.cancel(null)
        loadJob = lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
            val a = loadImageAsync(this, viewBinding.firstIcon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val b = loadImageAsync(this, viewBinding.secondIcon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val c = loadImageAsync(this, viewBinding.thirdIcon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val d = loadImageAsync(this, viewBinding.fourthIcon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))

            // 等待四个任务都完成
            listOf(a, b, c, d).awaitAll()
        }
    }

    override fun onDestroy() {
        // 取消任务
        loadJob?.cancel(null)
        super.onDestroy()
    }

    // 异常处理类
    class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 忽略加载过程中的异常
        }
    }
}
