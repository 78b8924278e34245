/*
 * Shows the finished result of a video edit: a thumbnail card over a blurred copy of the
 * thumbnail, plus four info views that each share the video. onCreate reads the video path and
 * dimensions from the arguments and asks the fragment-scoped view model to build both bitmaps,
 * which initViewModel later observes into the views. onActivityReady wires the replay button,
 * sizes the card for landscape videos and attaches the share handlers. Every sharing path goes
 * through shareResult, which reads the path from the arguments again and logs an analytics event.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.fragment2.BaseToolbarFragment
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditVideoResultBinding
import gallery.photogallery.pictures.vault.album.utils.FileOpener
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoResultViewModel

class VideoResultFragment : BaseToolbarFragment() {

    lateinit var binding: FragmentEditVideoResultBinding
    /**
     * Fragment-scoped, so the thumbnail and blurred bitmaps are rebuilt for each new fragment
     * instance.
     */
    private val viewModel: VideoResultViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_edit_video_result

    override fun initViewModel() {
        // The result state comes from the activity-scoped view model
        ViewModelProvider(requireActivity()).get(VideoResultViewModel::class.java).resultState.observe(this) {
            // The emitted value is ignored; any emission only reveals the image card.
            binding.imgLayout.visibility = View.VISIBLE
        }
        viewModel.thumbnail.observe(this) { thumbnail ->
            binding.img.setImageBitmap(thumbnail)
        }
        // The blurred bitmap is wrapped in a drawable so it fills the whole content background
        // behind the card.
        viewModel.blurredImage.observe(this) { blurred ->
            binding.content.background = android.graphics.drawable.BitmapDrawable(resources, blurred)
        }
    }

    override fun onActivityReady() {
        binding.btReplay.setOnClickListener {
            // Replay just navigates back through the dispatcher; nothing happens if the fragment
            // is detached.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Adjust card view size
        val w = arguments?.getInt(CommonHelper.decodeString("", "")) ?: -1
        // Bundle.getInt gives 0 for a missing key, so -1 appears only when there are no arguments
        // at all.
        val h = arguments?.getInt(CommonHelper.decodeString("", "")) ?: -1
        context?.let { ctx ->
            if (w > h) {
                val w1 = ctx.resources.getDimensionPixelSize(R.dimen.size_padding_464)
                val h1 = ctx.resources.getDimensionPixelSize(R.dimen.size_padding_256)
                binding.imgLayout.updateLayoutParams {
                    width = w1
                    height = h1
                }
            }
        }

        // Each of the four info views shares with its own decoded package name and event suffix.
        binding.sizeText.setOnClickListener {
            context?.let {
                shareResult(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            }
        }
        binding.durationText.setOnClickListener {
            context?.let { it ->
                shareResult(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            }
        }
        binding.pathText.setOnClickListener {
            context?.let { it ->
                shareResult(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            }
        }
        binding.dateText.setOnClickListener {
            context?.let { it ->
                shareResult(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            }
        }
    }

    fun shareResult(packageName: String, eventType: String) {
        // Without an activity nothing is shared or logged.
        val context = activity ?: return
        val videoPath = arguments?.getString(CommonHelper.decodeString("", "")) ?: ""
        FileOpener.shareFile(context, packageName, videoPath)
        // The event name is the fixed prefix with the caller's suffix appended, one event name per
        // info view.
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""), "vedit_result_share_click" + eventType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val videoPath = arguments?.getString(CommonHelper.decodeString("", "")) ?: ""
        val w = arguments?.getInt(CommonHelper.decodeString("", "")) ?: -1
        val h = arguments?.getInt(CommonHelper.decodeString("", "")) ?: -1
        // Loading starts before the view exists; the results are delivered once initViewModel
        // observes them.
        viewModel.loadImages(w, h, requireContext(), videoPath)
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned before the base class's view setup runs, so later callbacks can
        // use it.
        binding = FragmentEditVideoResultBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
