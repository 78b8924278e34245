/*
 * Drives a fit-editor panel for picking a blurred background, backed by a FitViewModel shared with
 * the host activity. When the view is created, it clears the selection in the view model's item
 * list, binds that list to a RecyclerView and watches the view model's flows to show or hide a
 * preview card. Taps on the preview, the "none" button and the list items are handed to helper
 * callables built with this fragment, which call back into its public methods. showAddImagePanel
 * opens an import screen whose result comes back through the launcher registered in onViewCreated.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.card.MaterialCardView
import app.base.BaseFragment2
import app.dispatch8.CallbackWrapper
import app.query.DispatchingFunction
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgBlurBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adapter.ItemAdapter
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout

class BgBlurFragment : BaseFragment2() {
    /**
     * Inflated on first access with no locking, so it must only be touched from the main thread;
     * the same binding is reused for every onCreateView call on this instance.
     */
    val binding: FragmentBgBlurBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentBgBlurBinding.inflate(layoutInflater)
    }

    var adapter: ItemAdapter? = null
    val viewModel: FitViewModel by activityViewModels()
    var blurBitmap: Bitmap? = null
    var blurApplied = false
    var imagePickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set to false by selectItem.
     */
    private var firstTime: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.scrollable.delegate.targetView = binding.recyclerView
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears selection flags left on the shared items, so the list opens with nothing marked
        // as selected.
        viewModel.fitItems.forEach {
            it.isSelected = false
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine runs again whenever either flow emits. A non-null first value replaces
                // the cached bitmap, and a null one leaves the older bitmap in place.
                viewModel.loadingStateFlow.combine(viewModel.loadingEvents) { blurImage, isLoading ->
                    blurImage?.let {
                        blurBitmap = it
                    }
                    // Example: a bitmap arrives, then a null bitmap with isLoading true; the
                    // result is still true because the earlier bitmap stays cached.
                    isLoading && blurBitmap != null
                }.collectLatest { data ->
                    if (data) {

                        binding.cardView.setVisible()
                        binding.ivImage.setImageBitmap(blurBitmap)
                    } else {
                        binding.cardView.setGone()
                    }
                }
            }
        }
        viewModel.eventLiveData.observe(
            viewLifecycleOwner,
            DispatchingFunction(this, 12)::invoke)
        // INVISIBLE keeps the divider's space in the layout, so an empty list does not shift the
        // views around it.
        binding.line.visibility = if (viewModel.fitItems.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.recyclerView.addItemDecoration(BgBlurItemDecoration(this))

        binding.recyclerView.setHoverLinearLayout(30)
        // The list is submitted right after the adapter is built. selectItem depends on adapter
        // positions matching the indices of viewModel.fitItems.
        adapter = binding.recyclerView.initBindingAdapter(
            RecyclerSetupAction(this, 0)
        ).apply {
            submitList(viewModel.fitItems)
        }
        binding.ivNone.setDebouncedClickListener { BgBlurActionHandler(this, 0)(it) }

        binding.ivImage.setDebouncedClickListener { CallbackWrapper(this, 15)(it) }

        // The launcher is registered here, while the fragment is still being set up, because
        // registerForActivityResult must be called before the fragment reaches STARTED;
        // FitTabHandler receives the picker's result.
        imagePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FitTabHandler(this))
    }

    fun showAddImagePanel() {
        lifecycleScope.launch {
            // Only the folder check runs on the IO dispatcher; the intent is built and launched
            // back on the main thread.
            val isExitsFolder =
                withContext(Dispatchers.IO) {
                    viewModel.isExitsParentPath(viewModel.currentPath)
                }

            // If the fragment has been detached while the check was running, nothing is launched.
            val context = activity ?: return@launch
            val flIn = viewModel.currentPath
            val idx = viewModel.decodeKey
            val suggestCached = this@BgBlurFragment.imagePickerLauncher

            val launchIntent =
                Intent(context, EditorImportPictureActivity::class.java)
            launchIntent.putExtra(CommonHelper.resolveString("", ""), flIn)
            launchIntent.putExtra(CommonHelper.resolveString("", ""), 21)
            launchIntent.putExtra(CommonHelper.resolveString("", ""), idx)
            launchIntent.putExtra(CommonHelper.resolveString("", ""), isExitsFolder)
            // Does nothing if the launcher has not been registered yet.
            suggestCached?.launch(launchIntent)
        }
    }

    fun selectItem(item: BgBlurItem?) {
        // Clears every previously selected item and refreshes its row with a payload. The newly
        // chosen item only has its flag set here.
        viewModel.fitItems.forEachIndexed { position, it ->
            if (it.isSelected) {
                it.isSelected = false
                adapter?.notifyItemChanged(position, position)
            }
        }
        item?.isSelected = true
        firstTime = false
    }

    fun setCardStroke(view: MaterialCardView, isSelected: Boolean) {
        if (isSelected) {
            view.setStrokeColor(this.resources.getColor(R.color.color_selected_item))
        } else {
            view.setStrokeColor(this.resources.getColor(R.color.white_10))
        }
    }

    fun applyBlurImage(path: String?) {
        // A null or empty path is ignored, so no event or style update is posted.
        if (path.isNullOrEmpty()) return
        viewModel.postEvent(FitAction.BgApplyType(FitBgType.BLUR))
        // Posts the BLUR background type first, then the style. Assigning value on LiveData must
        // happen on the main thread.
        viewModel.progressLiveData.value =
            PhotoStyle.Blur(path = path)
    }
}
