/*
 * Shows the collage layout choices for the images held in the activity-scoped CollageViewModel.
 * onCreateView returns the root of the lazily inflated binding. onViewCreated then derives
 * spanCount from the image count, gives subRecyclerView a grid layout and a binding adapter, and
 * fills that adapter with the puzzle layouts AppUtils builds for that count.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.dispatch.AppUtils
import app.dispatch9.MultiInvokeFunction2
import app.dispatch9.ActionRunner
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageBinding
import draleza.setHoverGridLayout
import draleza.initBindingAdapter

class CollageFragment : BaseFragment2() {
    /**
     * Starts at 2 and is replaced in onViewCreated by the number of image paths, never going below
     * 2.
     */
    var spanCount = 2
    // The ratio row (ActionRunner 16 fills photoItems and binds them to ratioRecyclerView)
    val adapter: Lazy<ItemAdapter> = lazy { ActionRunner(this, 16).invoke() as ItemAdapter }
    /**
     * NONE skips locking, so the first access must not race with another thread; onCreateView and
     * onViewCreated both read this one instance.
     */
    val binding: FragmentCollageBinding by lazy(LazyThreadSafetyMode.NONE) { FragmentCollageBinding.inflate(layoutInflater) }
    val photoItems = ArrayList<LookupFilterItem>()
    var themeResId = 2131886460
    var pendingCount = 0
    var isSelectionMode = false
    val orientation = 1
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() shares the ViewModel, and so imagePaths, with the host
        // activity instead of creating one per fragment.
        val viewModel = ViewModelProvider(requireActivity()).get(CollageViewModel::class.java)
        val itemCount = viewModel.imagePaths.size
        // Enforces a floor of two: 0 or 1 paths give spanCount 2, while 4 paths give spanCount 4.
        if (itemCount < 2) {
            spanCount = 2
        } else {
            spanCount = itemCount
        }
        // Initializes the lazily created adapter.
        val itemAdapter = adapter.value
        val recyclerView = binding.subRecyclerView
        recyclerView.setHoverGridLayout(5, 14)
        val bindingAdapter =
            recyclerView.initBindingAdapter(MultiInvokeFunction2(this, 4))
        binding.subRecyclerView.adapter = bindingAdapter

        // The layout list depends on spanCount, so it matches the image count; setData receives a
        // new ArrayList copy of it.
        val list = AppUtils.createPuzzleLayouts(spanCount)
        bindingAdapter.setData(ArrayList(list))
    }
}
