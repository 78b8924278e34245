/*
 * Lists the fit tool's gradient backgrounds, built from a JSON config, and applies one as the
 * photo background through the activity-shared FitViewModel. downloadResource fetches an item's
 * file and applies the item only if its row is still currentPosition. applyBlurImage keeps a
 * single selected row, announces the GRADIENT background type, then posts that row's drawable.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import adapter.ItemAdapter
import app.base.BaseFragment2
import app.download.ResourceCache
import draleza.configure
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.fit.PatternConfig
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgGradientBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

// Gradient page of the fit background: bundled gradients from PatternConfig, others downloaded first
class BgGradientFragment : BaseFragment2() {
    /**
     * The lazy is unsynchronized, so the binding must only be touched on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentBgGradientBinding.inflate(layoutInflater) }
    val viewModel: FitViewModel by activityViewModels()
    var adapter: ItemAdapter? = null
    /**
     * -1 means no row has been chosen yet, so a finished download cannot match it.
     */
    var currentPosition: Int = -1

    private val items: List<BgGradientItem> by lazy {
        // The JSON is parsed once, on first use. A missing key yields an empty string or false
        // instead of throwing.
        val array = JSONArray(PatternConfig.gradientConfigJson)
        (0 until array.length()).map {
            val json = array.getJSONObject(it)
            BgGradientItem(json.optString("name"), json.optBoolean("local"), json.optString("md5"), json.optString("remoteUrl"))
        }
    }

    // thumbnail drawable of each gradient, by position
    val images = lazy {
        // getIdentifier returns 0 when no drawable has the name. For example, an item named x
        // looks up the drawable bg_gradient_x.
        items.map { resources.getIdentifier("bg_gradient_${it.name}", "drawable", requireContext().packageName) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.scrollable.delegate.targetView = binding.recyclerView
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing through viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner, FitBgAction(this, 0)::invoke)
        binding.recyclerView.setHoverLinearLayout(30)
        binding.recyclerView.configure { BgGradientBinder(this@BgGradientFragment, 0)(this) }
        adapter = binding.recyclerView.initBindingAdapter(BgGradientListAction(this, 1)).apply { models = this@BgGradientFragment.items }
    }

    fun clearSelection() {
        // Only rows whose selection changes are redrawn, not the whole list.
        items.forEachIndexed { index, item ->
            if (item.selected) {
                item.selected = false
                adapter?.notifyItemChanged(index)
            }
        }
    }

    suspend fun downloadResource(item: BgGradientItem, position: Int) {
        // loaded is true only during the download, so the row can show progress. runCatching
        // catches a failure, so loaded is reset either way.
        item.loaded = true
        adapter?.notifyItemChanged(position)
        val ok = runCatching {
            withContext(Dispatchers.IO) { ResourceCache.downloadFile(item.remoteUrl, item.localPath) }
        }.isSuccess
        item.loaded = false
        adapter?.notifyItemChanged(position)
        // A row that finishes downloading after currentPosition has moved, for example to 5 while
        // row 3 was loading, is not applied. The isAdded check also skips a fragment that has left
        // its activity.
        if (ok && position == currentPosition && isAdded) applyBlurImage(item, position)
    }

    fun applyBlurImage(item: BgGradientItem, position: Int) {
        clearSelection()
        item.selected = true
        adapter?.notifyItemChanged(position)
        viewModel.postEvent(FitAction.BgApplyType(FitBgType.GRADIENT))
        // images is built in item order, so the same position indexes both lists.
        viewModel.progressLiveData.value = PhotoStyle.Gradient(images.value[position])
    }
}
