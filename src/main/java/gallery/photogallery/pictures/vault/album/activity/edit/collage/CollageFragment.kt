package gallery.photogallery.pictures.vault.album.activity.edit.collage

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import bindings.BindingFactory
import app.dispatch.AppUtils
import dispatch.AdapterFactory
import app.dispatch9.MultiInvokeFunction2
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageBinding
import draleza.RecyclerViewExtKt

class CollageFragment : BaseFragment2() {
    var spanCount = 2
    val adapterLazy: Lazy<Any> = lazy(AdapterFactory(this, 16))
    val bindingLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, BindingFactory(this, 22))
    val binding: FragmentCollageBinding
        get() = bindingLazy.value as FragmentCollageBinding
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
        return binding.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(CollageViewModel::class.java)
        val itemCount = viewModel.items.size
        if (itemCount < 2) {
            spanCount = 2
        } else {
            spanCount = itemCount
        }
        // Initializes the lazily created adapter.
        val itemAdapter = adapterLazy.value as ItemAdapter
        val recyclerView = binding.firstRecyclerView
        RecyclerViewExtKt.grid(recyclerView, 5, 14)
        val bindingAdapter =
            RecyclerViewExtKt.initBindingAdapter(recyclerView, MultiInvokeFunction2(this, 4))
        binding.firstRecyclerView.adapter = bindingAdapter

        val list = AppUtils.createPuzzleLayouts(spanCount)
        bindingAdapter.setData(ArrayList(list))
    }
}
