package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.editor.support.PrivateDataUtil
import prefs.PreferenceStore
import adapter.ItemAdapter
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel

// Shared callback object; `kind` selects which behaviour a callback method runs.
class CallbackDispatcher3(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : io.reactivex.ObservableOnSubscribe<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, io.reactivex.functions.Consumer<Any?> {
    // The members this class also had for CameraX surface requests, capture pipelines and focus
    // futures, Firebase component factories, the AppLovin debugger and initializer, myTarget
    // banners, native ads, InMobi billing reports, AppLovin's consent flow and DataTransport's
    // critical sections are reached only inside those libraries and are left out; so are the
    // callbacks (cutout history, copy names, selection toggles) of kinds that no caller of this
    // program builds.

    /** A consumer with nothing captured (the big-file list's task results). */
    constructor(kind: Int) : this(kind, null, null)

    override fun accept(value: Any?) {
        when (kind) {
            // 14, 15 from the big-file list: the task has already posted its result.
            // 15 from the HSL panel: the picked color is shown by refreshing the color list.
            15 -> (payload as ItemAdapter?)?.notifyDataSetChanged()
            14 -> {}
            // Any other kind (delete-list results, copy toasts): no caller of this program builds it.
            else -> throw UnsupportedOperationException("CallbackDispatcher3 kind $kind")
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val binder = (target as ShowCutoutExplainDialog).binding as DialogShowCutoutExplainBinding
        val titleList = payload as List<CharSequence?>
        CommonHelper.decodeString("", "")
        val layoutInflater = LayoutInflater.from(binder.viewPager.context)
        val contentView: View = layoutInflater.inflate(R.layout.layout_custom_tab, null)
        val tabText = contentView.findViewById<View?>(R.id.tab_name) as TextView
        val iconImage = contentView.findViewById<View?>(R.id.tab_icon) as ImageView
        val tabIcon = contentView.findViewById<View?>(R.id.tabIcon)
        val imgPro = contentView.findViewById<View?>(R.id.imgPro)
        tabIcon!!.setGone()
        iconImage.setGone()
        imgPro!!.setGone()
        tabText.text = titleList[position]
        ShowCutoutExplainDialog.styleTextView(tabText)
        tab.setCustomView(contentView)
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (kind) {
            // 8, 18, 19 (big-file, delete-list and edit-mode selection work): no caller of this
            // program builds these kinds.
            8, 18, 19 -> throw UnsupportedOperationException("CallbackDispatcher3 kind $kind")
            else -> {
                val target = target as MoreClickModel
                val database = AppDatabase.DatabaseHolder.instance
                val folderDao = database.privateFolderDao()
                val oldName = target.presetName
                val newName = payload as String?
                folderDao.renameFolder(oldName, newName)
                database.mediumDao().renameParent(
                    newName,
                    target.presetName
                )
                PreferenceStore.remove("ulock_cur_" + target.presetName)
                LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(false)
                PrivateDataUtil.renamePrivateTop(
                    target.presetName, newName
                )
                target.presetName = newName
                emitter.onNext(true)
            }
        }
    }
}
