/*
 * Shows one folder's pictures in a three-column grid on the import screen. Factory puts the path,
 * position and count into the arguments and sets the click handler on the instance. onViewCreated
 * reads these back, sets up the adapter and grid, and asks the activity-scoped
 * ImportPictureViewModel for that folder's list. Results arrive on the view model's stateFlow,
 * which is collected from onCreate. updateItems applies only results whose path and index match
 * this fragment, and shows either the grid or an empty view.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.MyGridLayoutManager
import app.base.BaseFragment2
import com.selvovan.util.observeWithLifecycle
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import decoration.SpacingItemDecoration
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.ImageClickHandler
import gallery.photogallery.pictures.vault.album.activity.importPic.ImportListAdapter
import gallery.photogallery.pictures.vault.album.activity.importPic.ImportListWithParentAction
import gallery.photogallery.pictures.vault.album.activity.importPic.ImportPicState
import gallery.photogallery.pictures.vault.album.activity.importPic.ImportPictureViewModel
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.FragmentImportImageListBinding
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlinx.coroutines.flow.collectLatest

class ImportImageListFragment : BaseFragment2() {
    companion object {
        val ARG_PATH = CommonHelper.decodeString("", "")
        val ARG_POSITION = CommonHelper.decodeString("", "")
        val ARG_COUNT = CommonHelper.decodeString("", "")

        val FACTORY = Factory
    }

    object Factory {
        fun newInstance(
            parentPath: String,
            count: Int,
            position: Int,
            onImageClick: ImageClickHandler,
        ): ImportImageListFragment {
            val list = ImportImageListFragment()
            val bundle = Bundle()
            bundle.putString(CommonHelper.decodeString("", ""), parentPath)
            bundle.putInt(CommonHelper.decodeString("", ""), position)
            bundle.putInt(CommonHelper.decodeString("", ""), count)
            list.arguments = bundle
            list.onImageClick = onImageClick
            return list
        }
    }

    lateinit var binding: FragmentImportImageListBinding

    private val viewModel by activityViewModels<ImportPictureViewModel>()

    /** The view model's lazy, as the Java observers read it. */
    @JvmField
    val viewModelLazy: Lazy<ImportPictureViewModel> = lazy { viewModel }

    /**
     * Set in onViewCreated and cleared in onDestroyView. While it is null, updateItems accepts
     * only states whose parentPath is also null.
     */
    @JvmField internal var folderPath: String? = null

    /**
     * This page's index, compared with each state's index in updateItems.
     */
    @JvmField
    var position = 0

    /**
     * Only sent back to the view model with the list request.
     */
    private var count = 0

    var onImageClick: ImageClickHandler? = null

    var adapter: ImportListAdapter? = null

    /**
     * Inflated from the stub on the first empty result, then reused.
     */
    private var emptyView: View? = null

    @Suppress("UNCHECKED_CAST")
    private fun updateItems(index: Int, t: List<Any?>?, path: String?) {
        CommonHelper.decodeString("", "")
        t?.size
        // Drops results meant for another page: a state with index 2 reaching the fragment at
        // position 1 is ignored.
        if (folderPath != path || index != position) return
        // A null list and an empty list are both handled as empty.
        val list = t?.takeIf { it.isNotEmpty() } ?: emptyList()
        // Collection starts in onCreate, so a state can arrive before onCreateView has set the
        // binding.
        if (!this::binding.isInitialized) return
        // frameLayout is hidden once any matching result arrives, whether empty or not.
        binding.frameLayout.setInvisible()
        adapter?.setList(list as Collection<Nothing>)

        if (list.isEmpty()) {
            // Once the empty view is cached, later empty results only make it visible again
            // without inflating the stub a second time.
            val view = emptyView ?: binding.stub.inflate()
            view.setVisible()
            emptyView = view

            return
        }

        binding.imageList.setVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts at CREATED, before the view exists. collectLatest cancels the handling
        // of an older state when a newer one arrives.
        observeWithLifecycle(Lifecycle.State.CREATED) {
            viewModel.stateFlow.collectLatest {
                // Only these two state types carry list updates; every other state is ignored.
                when (it) {
                    is ImportPicState.PicAndDirectoryListState -> {
                        this@ImportImageListFragment.updateItems(
                            it.index, it.picList, it.parentPath
                        )
                    }

                    is ImportPicState.ListState -> {
                        this@ImportImageListFragment.updateItems(
                            it.index, it.picList, it.parentPath
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attach, so the fragment manager adds the root view itself.
        binding = FragmentImportImageListBinding.inflate(inflater, parent, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the path cleared, states for this folder are skipped while no view exists.
        this.folderPath = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty path, position 0 and count 0.
        folderPath = arguments?.getString(ARG_PATH, "") ?: ""

        position = arguments?.getInt(ARG_POSITION, 0) ?: 0

        count = arguments?.getInt(ARG_COUNT, 0) ?: 0
        // A new adapter is built each time the view is created.
        adapter = ImportListAdapter(R.layout.item_select_picture)

        adapter?.addChildClickViewIds(com.ads.adsyt.R.id.image)

        val spanCount = 3
        val gridLayoutManager = MyGridLayoutManager(requireContext(), spanCount)
        binding.imageList.layoutManager = gridLayoutManager
        
        binding.imageList.setHasFixedSize(true)
        // The adapter is attached before the list request below, so a quick result has somewhere
        // to go.
        binding.imageList.adapter = adapter


        // The spacing values are given in dp and converted to pixels.
        binding.imageList.addItemDecoration(SpacingItemDecoration(
            DimensionUtil.dpToPx(2f),
            DimensionUtil.dpToPx(2f),
            DimensionUtil.dpToPx(2f),
            DimensionUtil.dpToPx(4f)
        ))
        // Clicks on the image child view are routed through DispatchListener with this fragment.
        adapter?.setOnItemChildClickListener(DispatchListener(this, 13))

            viewModel.sendAction(ImportListWithParentAction(count, position, folderPath.orEmpty()))

        // Both observers use viewLifecycleOwner, so they stop at onDestroyView and are added again
        // for each new view.
        LiveEventBus.get().with(CommonHelper.decodeString("", ""))
            .observe(viewLifecycleOwner, ImportFragmentObserver(0, this))
        viewModel.pathLiveData.observe(viewLifecycleOwner, FunctionObserver(ActionCallback(this, 6)))
    }
}
