/*
 * Shows one font category, chosen by the "position" argument, as a grid. On first view creation it
 * marks which fonts are usable, detaches stale views from earlier download listeners, caches
 * typefaces and binds the list through FontListSetup. Row taps go through FontItemClickListener,
 * which uses lastClickTime, viewModel and appFunctionProvider here. Download results arrive in the
 * inner DownloadCallback, which updates the font flags and the row, applies the font, or shows an
 * error toast.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.async.AppUtils
import com.ga.editor.basecommon.remote.HttpManager
import app.imaging.host.HostProvider
import app.imaging.host.ToastHost
import app.lifecycle.AppLifecycleTracker
import app.ui.text.hideView
import app.ui.text.showView
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import java.io.File
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.databinding.FragmentImgSubfontBinding
import me.selnotec.imaging.di.ToastLocation
import me.selnotec.imaging.di.ToastType
import me.selnotec.imaging.utils.FontInfo
import me.selnotec.imaging.utils.FontRepository
import me.selnotec.imaging.viewmodel.IMGViewModel
import adapter.ItemAdapter
import draleza.initBindingAdapter
import draleza.setHoverGridLayout

class SubFontFragment : Fragment() {
    /**
     * Resolved in onCreate from the application as a HostProvider; `!!` throws if it has no
     * provider.
     */
    lateinit var  appFunctionProvider: ToastHost
    var position = 0
    var adapter: ItemAdapter? = null

    lateinit var viewBinding: FragmentImgSubfontBinding
    /**
     * The view model is created on first access.
     */
    val viewModel: IMGViewModel by lazy { LockerTaskRunner(this, 18).invoke() as IMGViewModel }

    /**
     * Shared by every FontItemClickListener of this page for the 500 ms tap debounce.
     */
    var lastClickTime = 0L
    /**
     * Mirrors setMenuVisibility; onSuccess tracks the download-ok event only while this is true.
     */
    var menuVisible = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt gives 0 for a missing key, and position also stays 0 without
            // arguments.
            position = it.getInt("position")
        }
        appFunctionProvider = (AppUtils.getApplicationOf(
            AppLifecycleTracker.appContext(),HostProvider::class.java
        ) as HostProvider).getProvider()!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is built only once. On recreation the old root is removed from its former
        // parent, since a View can have only one parent.
        if (!this::viewBinding.isInitialized) {
            viewBinding = FragmentImgSubfontBinding.inflate(inflater, container, false)
            val categories = FontRepository.loadCategories(context)
            // position must be a valid index into the loaded categories or this throws.
            val fontKey = categories[position].name
            val fonts = categories[position].fonts

            if (context != null) {
                // Local fonts are always usable; remote ones are usable only when already cached.
                // Without a context, no flag is set.
                for (font in fonts) {
                    if (!font.local) {
                        font.isBuiltIn = IMGViewModel.isFontCached(font)
                    } else {
                        font.isBuiltIn = true
                    }
                }
            }
            // Listeners surviving from an earlier view lose their indicator and card references.
            // onSuccess then returns early for them, so they stop touching old rows.
            viewLifecycleOwner.lifecycleScope.launch {
                fonts.forEach { font ->
                    font.downloader?.callbacks?.values?.forEach {
                        (it as? DownloadCallback)?.apply {
                            progressIndicator = null
                            downloadingView = null
                        }
                    }
                }
            }

            // Typefaces are built with local file checks and cached by file path; fonts for which
            // no typeface is built are skipped.
            lifecycleScope.launch {
                val context = context ?: return@launch
                fonts.forEach {
                    val creatorFont = FontRepository.creatorFont(context, it, verifyLocalFile = true)
                    if (creatorFont != null) {
                        FontRepository.typefaceMap[it.getFilePath(context)] = creatorFont
                    }
                }
            }
            val recyclerView = viewBinding.recyclerView
            recyclerView.setHoverGridLayout(3, 14)
            recyclerView.initBindingAdapter(FontListSetup(this@SubFontFragment, fontKey, fonts)).submitList(fonts)
        } else {
            if (viewBinding.root.parent != null) {
                (viewBinding.root.parent as ViewGroup).removeView(viewBinding.root)
            }
        }
        return viewBinding.root
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        this.menuVisible = menuVisible
    }

    /**
     * fontName holds the category key passed in by FontItemClickListener. Tracking joins it with
     * the font's own name, e.g. "serif" and "Bold" give "serif_Bold".
     */
    inner class DownloadCallback(
        val fontName: String,
        var font: FontInfo?,
        var downloadingView: View?,
        var progressIndicator: CircularProgressIndicator?,
        var doneView: View?
    ) : HttpManager.Listener {

        override fun onSuccess(file: File) {
            try {
                // Nothing runs once the activity is gone.
                if (activity == null || !AppLifecycleTracker.isAlive(activity)) {
                    return
                }
                val font = font ?: return
                val fontName1 = font.name

                // When the view references were cleared by onCreateView, this returns before
                // isBuiltIn is set, so the font is not marked usable in this call.
                val downloadingView1 = downloadingView ?: return

                if (progressIndicator == null) {
                    return
                }
                font.isBuiltIn = true
                font.isDownloading = false
                downloadingView1.hideView()

                (parentFragment as FontFragment).run {
                    if (isBlocked) return
                }

                try {
                    if (menuVisible) {
                        ImageEditorConfig.ImageEventTracker.track("edit_text__font_download_ok", listOf("${fontName}_${fontName1}"))
                    }

                    // Only the font still carrying the selection marker from the last tap is
                    // applied; otherwise the grid is rebound to show the new state.
                    if (font.isDownloaded) {
                        font.isPreloaded = true
                        val vip = if (font.isVip) "_sub" else ""
                        ImageEditorConfig.ImageEventTracker.track("edit_text__font_click", listOf("${fontName}_${fontName1}$vip"))

                        font.fontCategory = fontName
                        viewModel.setFont(font)
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onProgress(progress: Int) {
            // Each progress update shows the progress card, hides the thumbnail and sets the
            // indicator value.
            downloadingView?.showView()
            doneView?.hideView()
            progressIndicator?.progress = progress
        }

        override fun isValid(): Boolean {
            return true
        }

        override fun onError(e: Exception) {
            // A SocketException shows no toast. An UnknownHostException always gets the network
            // toast. For other errors, the space toast is chosen only when a network is available
            // and free storage is below 1024 * 1024 * 100 = 104,857,600. For example, a working
            // network with less free space than that gives INSUFFICIENT_SPACE, and no network
            // gives CHECK_YOUR_NETWORK.
            if (e !is SocketException) {
                if (e is UnknownHostException) {
                    appFunctionProvider.showToast(ToastLocation.BOTTOM_Y, ToastType.CHECK_YOUR_NETWORK)
                } else {
                    // Without an activity, no toast is shown for these errors.
                    activity?.let { activity ->
                        var type=ToastType.CHECK_YOUR_NETWORK
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // Less than 100 MB of free storage left
                            val sp = MemoryUtils.getAvailableStorage()
                            if (sp < 1024 * 1024 * 100) {
                                type=ToastType.INSUFFICIENT_SPACE
                            }
                        }
                        appFunctionProvider.showToast(ToastLocation.BOTTOM_Y,  type)
                    }
                }
            }
            // Every error, including a silent SocketException, clears isDownloading and
            // notifies the view model.
            font?.isDownloading = false
            font?.let {
                viewModel.setFontNotify(it)
            }
        }
    }
}
