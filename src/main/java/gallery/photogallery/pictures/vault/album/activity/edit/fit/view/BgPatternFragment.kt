/*
 * Shows a horizontal strip of background patterns for the fit editor, built from a bundled JSON
 * config, and opens a detail popup listing a pattern's files when a row is tapped. Each tap first
 * checks on the IO dispatcher whether the pattern's files are present. If they are, setDetailData
 * lists its folder and shows BgPatternDetailView anchored above the row. Otherwise downloadPattern
 * fetches and unzips it, and the popup opens afterwards only if currentPosition still equals the
 * tapped row. detailList and the adapter's models are assigned the same lists, so flags set on
 * items (loading, failed, selected, index) are what the rows redraw from after notifyItemChanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.ToastHelper
import app.click.DimensionPostTask
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.fit.FitUtils
import gallery.photogallery.pictures.vault.album.activity.edit.fit.PatternConfig
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgPatternBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ga.editor.basecommon.baseUtil.GLog
import org.json.JSONArray
import java.io.File
import draleza.configure
import app.sticker.overlay.ActionHandler
import editor.state.FitAction
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.util.SortComparator
import me.selnotec.imaging.utils.DialogUtil

class BgPatternFragment : BaseFragment2() {
    companion object {
        /**
         * Takes the part after the last "/" up to the delimiter and prefixes it with "_".
         * Returns "" on failure.
         */
        @JvmStatic
        fun extractFolderKey(remoteUrl: String): String {
            // With no "/" in remoteUrl, lastIndexOf returns -1, so substring(0) keeps the whole
            // string before it is split.
            return try {
                val path = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1)
                val parts = path.split(CommonHelper.decodeString("", ""))
                "_${parts[0]}"
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Maps list positions 0 to 9 to suffixes appended to analytics event names in onItemClick.
         * Any other position, including -1, gets the literal fallback, so the event name is logged
         * without a suffix.
         */
        @JvmStatic
        fun getPatternTag(index: Int): String {

            return when (index) {
                0 -> CommonHelper.decodeString("", "")
                1 -> CommonHelper.decodeString("", "")
                2 -> CommonHelper.decodeString("", "")
                3 -> CommonHelper.decodeString("", "")
                4 -> CommonHelper.decodeString("", "")
                5 -> CommonHelper.decodeString("", "")
                6 -> CommonHelper.decodeString("", "")
                7 -> CommonHelper.decodeString("", "")
                8 -> CommonHelper.decodeString("", "")
                9 -> CommonHelper.decodeString("", "")
                else -> ""
            }
        }
    }
    /**
     * Created once per fragment instance on first access, so onCreateView hands back the same root
     * each time. NONE skips locking, which assumes access from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentBgPatternBinding.inflate(layoutInflater) }
    val viewModel: FitViewModel by activityViewModels()
    @JvmField
    var adapter: ItemAdapter? = null
    var detailView: BgPatternDetailView? = null
    /**
     * Positions here match adapter positions. onItemClick and setDetailData look rows up by index,
     * while the download progress callback looks them up by name.
     */
    var detailList: List<BgPatternItem> = ArrayList()
    /**
     * Compared with the tapped position once a download finishes; the popup opens then only when
     * they are equal, and -1 matches no row.
     */
    var currentPosition: Int = -1

    /**
     * Unchecked cast of the supplier's result. It is indexed by row position in setDetailData,
     * where each pair's first element becomes the popup's detailPath, so it needs an entry for
     * every row that can be opened.
     */
    @Suppress("UNCHECKED_CAST")
    private val patterns by lazy(LazyThreadSafetyMode.NONE) {
        SwitchSupplier(this, 1).invoke() as List<Pair<String, Int>>
    }

    /**
     * getDetailList marks the file whose path equals this value as selected when it builds popup
     * options.
     */
    var currentPath = ""
    var lastPath = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = binding.rootView
        binding.scrollable.delegate.targetView = binding.recyclerView
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the pattern list while the latest event is ShowAbsorbView and shows it for every
        // other event.
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            binding.recyclerView.visibility = if (it is FitAction.ShowAbsorbView) View.GONE else View.VISIBLE
        }
        // Collects in the fragment's lifecycleScope rather than the view's. On each VIP change it
        // redraws only rows whose item isVip; models is cast to BgPatternItem, so the adapter must
        // hold only those.
        lifecycleScope.launch {
            SubscriptionManager.vipFlow.collect {
                adapter?.let { adt ->
                    adt.models?.map { it as BgPatternItem }?.forEachIndexed { index, element ->
                        if (element.isVip)
                            adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
        binding.recyclerView.setHoverLinearLayout(30)
        binding.recyclerView.configure { FitBgAction(this@BgPatternFragment, 2)(this) }
        adapter = binding.recyclerView.initBindingAdapter { ActionHandler(this@BgPatternFragment, 4)(this, it) }
        // Pattern list from the bundled JSON config
        val items = try {
            // Any parse error falls back to an empty list, leaving the strip empty rather than
            // crashing. optString and optBoolean return their defaults for absent keys.
            val array = JSONArray(PatternConfig.patternConfigJson)
            val list = ArrayList<BgPatternItem>()
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val name = jsonObject.optString(CommonHelper.decodeString("", ""))
                val isLocal = jsonObject.optBoolean(CommonHelper.decodeString("", ""))
                val remoteUrl = jsonObject.optString(CommonHelper.decodeString("", ""))
                val localPath = jsonObject.optString(CommonHelper.decodeString("", ""))
                val isVip = jsonObject.optBoolean(CommonHelper.decodeString("", ""))
                list.add(BgPatternItem(name, isLocal, localPath, remoteUrl, isVip))
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
        detailList = items
        adapter?.models = items
        lifecycleScope.launch(Dispatchers.IO) {
            // Mark the patterns whose files are already available
            val list = ArrayList(detailList)
            list.forEach {
                it.loading = it.isLocal || FitUtils.hasPatternFiles(
                    name = it.name
                )
            }
            withContext(Dispatchers.Main) {
                detailList = list
                adapter?.models = list
            }
        }
    }


    /**
     * setDetailData passes the item's name as remoteUrl. A missing folder, a non-directory or a
     * null listFiles result all give an empty list. File order from listFiles is unspecified,
     * which is why setDetailData sorts the options afterwards.
     */
    private suspend fun getDetailList(remoteUrl: String): ArrayList<BgPatternDetailItem> {
        val folderKey = remoteUrl

        val folderFile = FitUtils.getFileFromDeliveryAssets(requireContext(), folderKey)
        val list = ArrayList<BgPatternDetailItem>()
        if (folderFile != null && folderFile.exists() && folderFile.isDirectory) {
            val files = folderFile.listFiles()
            files?.forEach { file ->
                val selected = file.path == currentPath
                val item = BgPatternDetailItem(selected, file.path)
                list.add(item)
            }
        }
        return list
    }

    /**
     * Requires position to be a valid index in both detailList and patterns. It loads the options
     * off the main thread, stores them on the row's item, sorts them, wires the popup callbacks
     * and shows the popup. It stops early if the fragment is not resumed, both before loading and
     * again before showing.
     */
    private suspend fun setDetailData(position: Int, view: View, item: BgPatternItem) {
        if (!isResumed) return
        val options = withContext(Dispatchers.IO) {
            getDetailList(item.name)
        }
        withContext(Dispatchers.Main) {
            val patternConfig = detailList.getOrNull(position)
            patternConfig?.options = options

            val path = patterns[position].first
            val location = IntArray(2)
            view.getLocationOnScreen(location) // 获取点击的view在屏幕的位置
            // Anchor x is the view's horizontal centre on screen: a left edge of 200 and a width
            // of 120 give 260. y is a fixed offset of dp_64 plus dp_22 and does not depend on the
            // view.
            val x = location[0].toFloat() + view.measuredWidth / 2f
            val y =
                resources.getDimensionPixelSize(R.dimen.dp_64) + resources.getDimensionPixelSize(
                    R.dimen.dp_22
                ).toFloat()
            val point = PointF(x, y)
            detailList[position].options.sortWith(SortComparator(4))
            // This local shadows the patterns field, which was already read above for path.
            val patterns = detailList[position].options
            if (detailView == null) {
                detailView = BgPatternDetailView(requireActivity())
            }
            detailView?.onItemApply = BgPatternSelectAction(this@BgPatternFragment)
            // true means a pattern was applied: every selection is cleared, and only this row is
            // selected and redrawn. false reapplies originData through BgPatternSelectAction.
            // Either way, fit mode ends.
            detailView?.handleResult = { boolean, originData ->
                if (boolean) {
                    val mergeSelectViews = detailList.filter { it.selected }
                    mergeSelectViews.forEach { item ->
                        item.selected = false
                    }
                    item.selected = true
                    val index = detailList.indexOfFirst { it.name == item.name }
                    adapter?.notifyItemChanged(index)
                } else {
                    BgPatternSelectAction(this@BgPatternFragment)(originData, true)
                }
                viewModel.isFitMode = false
            }
            // Each time the popup becomes visible, the first selected row is redrawn.
            detailView?.visibleListener = { visible ->
                if(visible) {
                    val index = detailList.indexOfFirst { it.selected }
                    adapter?.notifyItemChanged(index)
                }
            }
            // The popup is attached only inside EditorActivity, to its mosaicFrame; handleResult
            // clears isFitMode again. setBorder deselects every row and refreshes the whole list.
            if (requireActivity() is EditorActivity && isResumed) {
                viewModel.isFitMode = true
                detailView?.show(
                    parentView = (requireActivity() as EditorActivity).binding.mosaicFrame,
                    patternList = patterns,
                    position = point,
                    detailPath = path,
                    setBorder = {
                        detailList.forEach {
                            it.selected = false
                        }
                        adapter?.notifyDataSetChanged()

                    }
                )
                // After showing the popup, the strip scrolls smoothly to the tapped row.
                val layManager = binding.recyclerView.layoutManager
                (layManager as HoverLinearLayoutManager).i(true)
                (binding.recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                    binding.recyclerView, RecyclerView.State(), position
                )
            }
        }
    }

    /**
     * Any exception from downloadFile propagates to onItemClick's catch. Errors while copying or
     * unzipping are only logged here, after the temporary file is deleted, and are not rethrown.
     */
    private suspend fun downloadPattern(model: BgPatternItem, modelPosition: Int) {
        val temo = ResourceCache.downloadFile(
            model.remoteUrl, model.localPath, { done ->
                val index = detailList.indexOfFirst { it.name == model.name }
                // Returns early when the stored progress already equals done, so a UI task is
                // posted only when the value changes. For example, three callbacks reporting 40 in
                // a row post once.
                if ((adapter?.getModelOrNull(index) as BgPatternItem).index == done) return@downloadFile
                (adapter?.getModelOrNull(index) as BgPatternItem).index = done
                activity?.runOnUiThread(DimensionPostTask(index, done, 1, this@BgPatternFragment))
            },
        )
        try {
            // Copy the downloaded zip into the pattern folder and unzip it there
            val deliveryRoot = File(ResourceCache.getRemoteDirPath(),FitUtils.key)
            if (!deliveryRoot.exists()) deliveryRoot.mkdirs()
            // The zip is recreated empty, filled by copyTo, extracted into deliveryRoot and then
            // deleted, so only the unpacked files stay in that folder.
            val deliveryZip = File(deliveryRoot, temo.name)
            if (deliveryZip.exists()) deliveryZip.delete()
            deliveryZip.createNewFile()
            temo.copyTo(deliveryZip, overwrite = true)

            DialogUtil.unzip(deliveryZip, deliveryRoot.path)
            deliveryZip.delete()
        } catch (e: Exception) {
            GLog.e(e)
            e.printStackTrace()
            try {
                temo.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Availability is checked again on every tap. A pattern whose files are absent is downloaded
     * first, and after the download the popup opens only if currentPosition equals this row.
     */
    fun onItemClick(modelPosition: Int, model: BgPatternItem, clickView: View) {
        lifecycleScope.launch {
            val isLocal = withContext(Dispatchers.IO) {
                model.isLocal || FitUtils.hasPatternFiles(
                    name = model.name
                )
            }
            if (isLocal) {
                AnalyticsLogger.logEditFit("bg_pattern1_click${getPatternTag(modelPosition)}")
                setDetailData(modelPosition, clickView, model)
            } else {
                try {
                    // download
                    AnalyticsLogger.logEditFit("bg_pattern1_download${getPatternTag(modelPosition)}")
                    // failed is true only while the download runs; the finally block resets it and
                    // redraws the row, whatever the outcome.
                    model.failed = true
                    adapter?.notifyItemChanged(modelPosition)
                    (adapter?.getModelOrNull(modelPosition) as BgPatternItem?)?.index = 5
                    activity?.runOnUiThread(DimensionPostTask(modelPosition, 5, 1, this@BgPatternFragment))
                    withContext(Dispatchers.IO) {
                        downloadPattern(model, modelPosition)
                    }
                    model.loading = true
                    adapter?.notifyItemChanged(modelPosition)
                    AnalyticsLogger.logEditFit("bg_pattern1_download_ok${getPatternTag(modelPosition)}")

                    if (modelPosition == currentPosition) {
                        setDetailData(modelPosition, clickView, model)
                    }
                } catch (e: Exception) {
                    CommonHelper.decodeString("", "")
                    GLog.e(e)
                    // No toast is shown once the fragment is no longer resumed.
                    if (isResumed) {
                        // The storage message appears only when the device is online with under
                        // 100 * 1024 * 1024 = 104,857,600 bytes free. Online with 50 MB free shows
                        // the storage tip; offline always shows the network error.
                        val reasonRes = if (activity != null&& NetworkUtils.isConnected(
                                activity!!
                            ) && MemoryUtils.getAvailableStorage() < 100 * 1024 * 1024L
                        ) {
                            R.string.tips_storage_not_enough
                        } else {
                            R.string.network_error
                        }
                        // Toast thông báo lỗi
                        ToastHelper.showWithDefaults(
                            drawableId = R.drawable.img_network_error,
                            bgId = R.drawable.ic_toast,
                            message = CompatUtil.getString2(reasonRes)
                        )
                    }
                }finally {
                    model.failed =  false
                    adapter?.notifyItemChanged(modelPosition)
                }

            }
        }

    }

}
