/*
 * Shows the photos of a folder in a pager, one page each, and keeps the "n/total" title in step
 * with the pager position and the list. Loaded rows reach showImages, which refills the images
 * list that the pager adapter holds by reference, then notifies the adapter. Swiping a photo away
 * goes through deleteEnd: it writes an arrange_delete record, removes the row from images and
 * notifies the adapter, so the next photo moves into the freed position. Tapping a folder makes it
 * the only selected one and reloads the folders.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.editor.support.IndexedLabel
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityArrangeBinding
import java.io.File

/**
 * Organise: pages through the photos of the chosen folder one by one; swiping one away puts it
 * in the arrange_delete table, whose files ArrangeDeleteListActivity then deletes or keeps.
 * Started from the more screen.
 */
@ViewModelBinding(ArrangeListViewModel::class)
class ArrangeListActivity : BaseBackActivity<ArrangeListPresenter, ArrangeListViewModel, ActivityArrangeBinding>(),
    ArrangeFragment.MoveCallBack {

    /** The callbacks of the delete animation, handed to ArrangeAnimationTask and ArrangeMoveCopyCallback. */
    class ModeCallBack(@JvmField val outer: ArrangeListActivity) {
        /**
         * Holds only its outer callback.
         */
        class AnimationStep(@JvmField val outer: ModeCallBack)

        fun startAnimation() {
            outer.restoreStart()
        }
    }

    class FastStickListener(@JvmField val `this$0`: ArrangeListActivity)

    /**
     * Re-runs showImages on the current images; this is safe because showImages filters into a new
     * list before it clears images.
     */
    class ListUpdater(@JvmField val outer: ArrangeListActivity) {
        fun update() = outer.showImages(outer.images)
    }

    class DefaultMoveCallback(@JvmField val outer: ArrangeListActivity)

    class DefaultMoveListener(@JvmField val outer: ArrangeListActivity)

    /**
     * The pager position the title shows: set on each page selection and clamped into range by
     * showImages.
     */
    @JvmField
    var index = 0

    /**
     * The adapter is given this same instance, so its pages follow any change here once
     * notifyDataSetChanged runs.
     */
    private val images = ArrayList<ImageBean>()
    private var pagerAdapter: ArrangeFragmentAdapter? = null
    /**
     * Goes up by one per delete in this screen, but onCountChanged overwrites it with the stored
     * count.
     */
    private var deletedCount = 0

    /**
     * Throws if read before the binding is created or after it is released.
     */
    private val vb: ActivityArrangeBinding
        get() = viewBinding!!

    override fun isUseToolBar(): Boolean = false

    override fun initModelObserve() {
        val vm = viewModel!!
        // The second argument, 0 or 1, tells one observer instance from the other.
        vm.getDirListLiveData().observe(this, ArrangeListObserver(this, 0))
        vm.getImageListLiveData().observe(this, ArrangeListObserver(this, 1))
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        vb.buttonBack1.setOnClickListener(ArrangeClickListener(this, 0))
        vb.more.setOnClickListener(ArrangeClickListener(this, 1))
        val adapter = ArrangeFragmentAdapter(supportFragmentManager)
        adapter.imageBeans = images
        adapter.fragmentMap = HashMap()
        adapter.activity = this
        pagerAdapter = adapter
        vb.vpPager.adapter = adapter
        vb.vpPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                index = position
                showTitle()
            }
        })
        // Stays on until showImages or onDirListChanged posts false.
        baseLoadingState.postValue(true)
        // The folders under Pictures to sort into, and the photos outside them not yet on the delete list
        viewModel!!.loadFolders()
        viewModel!!.deleteImages(ArrayList<String>(), true)
    }

    private fun showImages(list: List<ImageBean>?) {
        baseLoadingState.postValue(false)
        // Only picture rows (showType 1) that carry an image become pages; folder rows and rows
        // without an image are dropped.
        val rows = list?.filter { it.showType == 1 && it.imageBean != null } ?: emptyList()
        if (rows !== images) {
            images.clear()
            images.addAll(rows)
        }
        pagerAdapter?.notifyDataSetChanged()
        // Keeps the title and index valid after the list shrinks; for example, index 5 with 3
        // images becomes 2, and an empty list gives 0.
        index = index.coerceIn(0, (images.size - 1).coerceAtLeast(0))
        showTitle()
    }

    private fun showTitle() {
        // For example, the second of ten photos reads "2/10"; with no photos the title is blank.
        vb.name.text = if (images.isEmpty()) "" else "${index + 1}/${images.size}"
    }

    /** Puts the shown photo in the arrange_delete table (the list ArrangeDeleteListActivity reviews) and turns to the next one. */
    override fun deleteEnd() {
        // Uses the pager's own current item, not index; with no photos it returns and records
        // nothing.
        val bean = images.getOrNull(vb.vpPager.currentItem) ?: return
        val medium = bean.imageBean
        val record = ArrangeDeleteBean()
        record.filename = File(medium.path).name
        record.path = medium.path
        record.lastAddTime = System.currentTimeMillis()
        // The record is written before the row leaves images, so the current item still points at
        // this photo.
        AppDatabase.Holder.instance.pictureDao().insert(record)
        deletedCount++
        images.removeAt(vb.vpPager.currentItem)
        // With the row gone, the pager shows the following photo at the same position, or the
        // previous one if the last photo was removed.
        pagerAdapter?.notifyDataSetChanged()
        showTitle()
    }

    override fun startDelete() {}

    /** Takes the page at [position] (the shown one) off the pager and onto the delete list. */
    fun removeFragment(position: Int, flag: Boolean) = deleteEnd()

    /** The default swipe of the shown photo: 0 puts it on the delete list, any other keeps it and turns to the next. */
    fun moveDefault(direction: Int, bean: ImageBean?) {
        // On the last photo, a keep swipe leaves the pager where it is.
        if (direction == 0) {
            deleteEnd()
        } else if (vb.vpPager.currentItem + 1 < images.size) {
            vb.vpPager.currentItem = vb.vpPager.currentItem + 1
        }
    }

    /**
     * Scales the whole pager, not only the current page.
     */
    override fun scaleImage(scale: Float) {
        vb.vpPager.scaleX = scale
        vb.vpPager.scaleY = scale
    }

    override fun restoreStart() {
        scaleImage(1f)
    }

    private fun openDeleteList() {
        startActivity(ArrangeDeleteListActivity::class.java)
    }

    fun onListItemClick(adapter: Any?, view: View?, position: Int) {
        // Returns without change when position is out of range or the row is not an ImageBean.
        val dir = viewModel!!.directoryItems.getOrNull(position) as? ImageBean ?: return
        viewModel!!.selectedItems.clear()
        viewModel!!.selectedItems.add(dir)
        viewModel!!.loadFolders()
    }

    /**
     * Static bridges that listeners and observers call, each taking the activity as its first
     * argument.
     */
    companion object {
        @JvmStatic fun getArrangeBinding(a: ArrangeListActivity): ActivityArrangeBinding = a.vb
        @JvmStatic fun handleListLoaded(a: ArrangeListActivity, list: List<*>?) = a.showImages(list?.filterIsInstance<ImageBean>())
        @JvmStatic fun handleAdClose(a: ArrangeListActivity) = a.finish()
        @JvmStatic fun onLoadingChanged(a: ArrangeListActivity, loading: Boolean) = a.baseLoadingState.postValue(loading)
        @JvmStatic fun onTitleChanged(a: ArrangeListActivity, title: String?) { a.vb.name.text = title }
        @JvmStatic fun onPrimaryClick(a: ArrangeListActivity, v: View?) = a.finish()
        @JvmStatic fun onSecondaryClick(a: ArrangeListActivity, v: View?) = a.openDeleteList()
        @JvmStatic fun handleListClick(a: ArrangeListActivity, v: View?) = a.openDeleteList()
        @JvmStatic fun onItemViewClick(a: ArrangeListActivity, v: View?) = a.openDeleteList()
        @JvmStatic fun onItemClick(a: ArrangeListActivity, adapter: Any?, v: View?, position: Int) = a.onListItemClick(adapter, v, position)
        @JvmStatic fun onValueChanged(a: ArrangeListActivity, value: String?) = onTitleChanged(a, value)
        @JvmStatic fun onImageBeanChanged(a: ArrangeListActivity, bean: ImageBean?) {
            // Matches by file path and jumps there without animation; if no photo matches, the
            // page stays as it is.
            val i = a.images.indexOfFirst { it.imageBean?.path == bean?.imageBean?.path }
            if (i >= 0) a.vb.vpPager.setCurrentItem(i, false)
        }
        /**
         * Both this and onArrangeEvent only reload the stored delete count.
         */
        @JvmStatic fun onEventReceived(a: ArrangeListActivity, s: String?) = a.viewModel!!.loadCount()
        @JvmStatic fun onDelayedTask(a: ArrangeListActivity) = a.restoreStart()
        @JvmStatic fun onToggleChanged(a: ArrangeListActivity, checked: Boolean) {
            a.vb.togglePreview.isSelected = checked
        }
        /** Both loads post here: folder rows (showType 2) are the targets, picture rows the photos to sort. */
        @JvmStatic fun onDirListChanged(a: ArrangeListActivity, list: List<*>?) {
            a.baseLoadingState.postValue(false)
            val rows = list?.filterIsInstance<ImageBean>() ?: emptyList()
            val folders = rows.filter { it.showType == 2 }
            // A load with no folder rows keeps the earlier folder list rather than clearing it.
            if (folders.isNotEmpty()) {
                a.viewModel!!.directoryItems.clear()
                a.viewModel!!.directoryItems.addAll(folders)
            }
            // Only a load that includes picture rows replaces the pages, so a folders-only load
            // leaves the current photos in place.
            if (rows.any { it.showType == 1 }) a.showImages(rows)
        }
        @JvmStatic fun onSelectedListChanged(a: ArrangeListActivity, list: List<*>?) = handleListLoaded(a, list)
        @JvmStatic fun onResultListChanged(a: ArrangeListActivity, list: List<*>?) = handleListLoaded(a, list)
        @JvmStatic fun onIndexedLabelChanged(a: ArrangeListActivity, label: IndexedLabel?) = onTitleChanged(a, label?.label)
        @JvmStatic fun onArrangeEvent(a: ArrangeListActivity, event: Any?) = a.viewModel!!.loadCount()
        @JvmStatic fun onDialogDismissed(dialog: DialogInterface?) {}
        @JvmStatic fun onEditModeChanged(a: ArrangeListActivity, editing: Boolean?) {
            // A null value counts as not editing, so the pager stays enabled.
            a.vb.vpPager.isEnabled = editing != true
        }
        @JvmStatic fun onCountChanged(a: ArrangeListActivity, count: Int?) {
            a.deletedCount = count ?: 0
            // The entry to the delete list shows only while at least one photo is on it.
            a.vb.more.visibility = if (a.deletedCount > 0) View.VISIBLE else View.GONE
        }
        @JvmStatic fun onMessageChanged(a: ArrangeListActivity, message: String?) = onTitleChanged(a, message)
    }
}
