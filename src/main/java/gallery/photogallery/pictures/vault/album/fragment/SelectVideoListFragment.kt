/*
 * Shows a three-column media grid whose source comes from fragment arguments: a directory path, a
 * position value passed to the view model, and a select mode. reloadMedia picks one view model
 * load call; the list LiveData feeds rvMedia, which hands items to the adapter, and the count
 * LiveData drives showEmptyState. A bus event resets the adapter's selection, and the companion
 * reload uses the stored values. The binding exists only between onCreateView and onDestroyView.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.MyGridLayoutManager
import app.base.BaseFragment2
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import decoration.SpacingItemDecoration
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.databinding.FragmentSelectVideoListBinding
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import com.chad.library.adapter.base.listener.OnItemClickListener as ItemClickListener

class SelectVideoListFragment : BaseFragment2() {
    /**
     * Read by TransitionHost; null until onViewCreated builds it, so earlier callers go through
     * safe calls.
     */
    var adapter: MultiListAdapter? = null

    private var dirPath = ""

    private var _binding: FragmentSelectVideoListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Sent to every view model load call and copied into albumType by reloadMedia.
     */
    private var position = 0

    val viewModel: SelectViewModel by viewModels()

    var selectMode = 0

    companion object {
        /** Loads the fragment's list again. */
        @JvmStatic
        fun reload(fragment: SelectVideoListFragment) = fragment.reloadMedia(fragment.position, fragment.dirPath)

        @JvmField
        val ARG_KEY_TEXT: String = StringLookup.decodeString("", "")
        @JvmField
        val ARG_KEY_TYPE: String = StringLookup.decodeString("", "")
        @JvmField
        val ARG_KEY_MODE: String = StringLookup.decodeString("", "")
        @JvmField
        val ARG_KEY_COUNT: String = StringLookup.decodeString("", "")

        /**
         * The count argument is fixed at 3; onCreate puts it in albumType until reloadMedia
         * overwrites it with position.
         */
        fun newInstance(dirPath: String?, position: Int, selectMode: Int, onVideoClick: (String, Int) -> Unit): SelectVideoListFragment {
            val fragment = SelectVideoListFragment()
            val bundle = Bundle()
            bundle.putString(ARG_KEY_TEXT, dirPath)
            bundle.putInt(ARG_KEY_TYPE, position)
            bundle.putInt(ARG_KEY_MODE, selectMode)
            bundle.putInt(ARG_KEY_COUNT, 3)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dirPath = it.getString(ARG_KEY_TEXT) ?: ""
            position = it.getInt(ARG_KEY_TYPE, 0)
            selectMode = it.getInt(ARG_KEY_MODE, 0)
            viewModel.albumType = it.getInt(ARG_KEY_COUNT, 0)
        }
        // The event's payload is ignored; any event makes the adapter replace its whole selection,
        // and before onViewCreated the null adapter skips it.
        LiveEventBus.get().with(StringLookup.decodeString("", "")).observe(this) { originUri ->
            adapter?.replaceAllSelect()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            dirPath = it.getString(ARG_KEY_TEXT) ?: ""
            position = it.getInt(ARG_KEY_TYPE, 0)
            selectMode = it.getInt(ARG_KEY_MODE, 0)
        }
        requireActivity()
        val itemType = MediumListType.FromDir.code
        val voAdapter = MultiListAdapter(22, itemType)
        adapter = voAdapter
        voAdapter.fromRecentClean = false
        voAdapter.imageProvider?.setFromThirdPick(false)
        // Keep this span equal to the layout manager's span of 3.
        voAdapter.setSpanCount(3)
        voAdapter.headerAdapter?.dateMode = false
        val layoutManager = MyGridLayoutManager(requireContext(), 3)
        binding.videoList.layoutManager = layoutManager
        binding.videoList.adapter = voAdapter
        binding.videoList.addItemDecoration(
            SpacingItemDecoration(DimensionUtil.dp2px(2f), DimensionUtil.dp2px(2f), DimensionUtil.dp2px(2f), DimensionUtil.dp2px(4f))
        )
        voAdapter.setDiffCallback(ImagePathDiffCallback())
        // A null animator turns off RecyclerView's change and move animations when items are
        // replaced.
        binding.videoList.setItemAnimator(null)
        voAdapter.setOnItemClickListener(ItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is ImageBean) {
                if (requireActivity().isFinishing || requireActivity().isDestroyed) {
                    return@ItemClickListener
                }
            }
        })
        // Observers are tied to the view lifecycle, so rvMedia and showEmptyState run only while
        // the binding exists.
        viewModel.getAllLive().observe(viewLifecycleOwner, rvMedia)
        reloadMedia(position, dirPath)
        viewModel.countLive.observe(viewLifecycleOwner) { count ->
            showEmptyState(count > 0)
        }
    }

    /**
     * Example: selectMode 0 always lists media; selectMode 1 with an empty path lists directories;
     * selectMode 1 with a path, or any other mode, queries that path. The loading container is
     * reached through _binding, so a call with no view skips it instead of throwing.
     */
    fun reloadMedia(position: Int, dirpath: String) {
        _binding?.loadingContainer?.setVisible()
        viewModel.albumType = position
        if (selectMode == 0) {
            viewModel.loadMediaList(position, false)
        } else if (selectMode == 1 && dirpath == "") {
            viewModel.loadDirectories(position, 2)
        } else {
            viewModel.queryAndSubscribe(position, 2, dirpath, false)
        }
    }

    /**
     * When show is true the top container appears and the list is hidden, and the reverse when
     * false; the empty view's icon and message are set on every call.
     */
    fun showEmptyState(show: Boolean) {
        binding.videoAdTopContainer.visibility = if(show) View.VISIBLE else View.GONE
        binding.videoList.visibility = if (show) View.GONE else View.VISIBLE
        binding.layoutEmptyView.iconView.setImageResource(R.drawable.ic_folder_excution_empty)
        binding.layoutEmptyView.messageText.setText(R.string.no_media)
    }

    /**
     * Each emitted list is handed to the adapter in full; nothing happens while the adapter is
     * null.
     */
    private val rvMedia = Observer<MutableList<ImageBean>> { data ->
        adapter?.replaceItems(data, false)
    }

    /**
     * Registered as a property initializer, so before the fragment is created, as the activity
     * result API requires; a result without data is ignored, otherwise the list reloads.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data == null) return@registerForActivityResult
        reloadMedia(position, dirPath)
    }
}
