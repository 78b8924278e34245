/*
 * Fills the effect tips page: it sets a click handler and formatted label text, then calls
 * loadImage. That shows a placeholder in four image views and fetches their pictures concurrently
 * in lifecycleScope. The running job is kept in loadJob, so a repeat call or onDestroy cancels it
 * first.
 */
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
import app.ui.click.ClickHandler

class EffectFragment : BaseFragment<EmptyPresenter, EmptyViewModel, FragmentEffectTipsBinding>(){

    /**
     * Null until the first loadImage; after that it holds the most recently launched job.
     */
    private var loadJob: Job? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.tip3Icon.setOnClickListener(ClickHandler(this, 22))

        val htmlText = CompatUtil.getStringForContext(R.string.enhance_page_image_label, context)
        viewBinding.tip4Icon.text = Html.fromHtml(htmlText)

        loadImage()

        // The label is rebuilt here: each regex match in the string is replaced by what
        // MediaQueryCallback(26) returns, then the result is parsed as HTML. This value overwrites
        // the text set two lines above.
        viewBinding.tip4Icon.text = Regex(StringLookup.decodeString("", ""), RegexOption.IGNORE_CASE).replace(AppLifecycleTracker.appContext.getString(R.string.enhance_page_image_label)) { MediaQueryCallback(26).invoke(it) as CharSequence }
            .let { Html.fromHtml(it) }

        viewBinding.tip5Icon.underlineText()
    }

    /**
     * 加载图片列表
     */
    fun loadImage() {
        // The placeholders are set at once, so the views do not keep older pictures while the
        // downloads run.
        viewBinding.tip1Dot.setImageResource(R.drawable.placeholder_image)
        viewBinding.tip1Icon.setImageResource(R.drawable.placeholder_image)
        viewBinding.tip2Dot.setImageResource(R.drawable.placeholder_image)
        viewBinding.tip2Icon.setImageResource(R.drawable.placeholder_image)

        // 取消之前的任务
        loadJob?.cancel(null)
        // The context finds CoroutineErrorHandler because it is registered under
        // CoroutineExceptionHandler.Key, so uncaught failures in this job go to it.
        loadJob = lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
            // All four async children start at once. Each downloads its file and binds its own
            // view without waiting on the others.
            val a = loadImageAsync(this, viewBinding.tip1Dot, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val b = loadImageAsync(this, viewBinding.tip1Icon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val c = loadImageAsync(this, viewBinding.tip2Dot, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))
            val d = loadImageAsync(this, viewBinding.tip2Icon, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))

            // 等待四个任务都完成
            listOf(a, b, c, d).awaitAll()
        }
    }

    override fun onDestroy() {
        // 取消任务
        loadJob?.cancel(null)
        // The job is cancelled before super.onDestroy, so no load resumes during teardown.
        super.onDestroy()
    }

    // 异常处理类
    class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * The job is still cancelled on failure; this handler only keeps the exception from
         * reaching the thread's default handler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 忽略加载过程中的异常
        }
    }
}
