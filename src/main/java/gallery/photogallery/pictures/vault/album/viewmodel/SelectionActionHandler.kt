/*
 * Handles several selection actions on a BaseEditModeModel, chosen by the mode given at
 * construction. In the background, mode 1 builds a view intent for the first selected item from
 * its content or shared uri and an extension-based MIME type, and starts it. Other modes take the
 * paths of items with showType 1, pass them to batchDeletePaths, zero deleteTS and otherValueInt1
 * on the resulting Medium list and save it. The synchronous callbacks cover a delete request, the
 * result toast, a wallpaper choice from ChangeWallSetDialog and the SD-card toggle, each ending in
 * a model call such as afterAction, applyWallpaper or exitEditMode. Results reach subscribers
 * through the Emitter as Booleans or message strings.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import actions.TaskAction
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.base.BaseApplication
import app.base.ToastHelper
import app.base.ToggleListener
import io.reactivex.functions.Consumer
import com.applovin.impl.FormatCallbacks
import com.selvovan.kotlin.ShareProvider
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.async.AppUtils
import app.dispatch5.PathUtil
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog
import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver
import reactive.Emitter
import reactive.EmitterTask
import sharing.SharedFileManager
import app.editor.support.IndexedLabel
import app.editor.support.PrivateDataUtil
import java.io.File

/**
 * Only runBackgroundTask and onToggled branch on mode; run, accept and onWallSetSelected behave
 * the same for every instance.
 */
class SelectionActionHandler(val model: BaseEditModeModel, val mode: Int) :
    Consumer<Any?>, EmitterTask, ChangeWallSetDialog.OnWallSetSelectListener, TaskAction, ToggleListener {

    override fun runBackgroundTask(j: Emitter) {
        when (mode) {
            1 -> {
                // Returns without emitting when there is neither a selection nor a currentBean;
                // when only currentBean is set, the block below is skipped as well, because it
                // reads the selection.
                if (model.selectedItems.isEmpty() && model.currentBean == null) {
                    return
                }
                val arrayList: ArrayList<Any> = ArrayList<Any>(model.selectedItems)
                if (!ListUtil.isEmpty(arrayList)) {
                    val imageBean = arrayList[0] as ImageBean
                    var contentUri: Uri? = null
                    try {
                        // Type 2 items are looked up as video content uris and all others as image
                        // content uris, both through the application context.
                        contentUri =
                            if (imageBean.imageBean.type == 2) MediaPathResolver.getVideoContentUri(
                                BaseApplication.getInstance(), imageBean.imageBean.path
                            ) else MediaPathResolver.getImageContentUri(
                                BaseApplication.getInstance(), imageBean.imageBean.path
                            )
                    } catch (ignored: Exception) {
                    } finally {
                        // Fall back to a shared file uri when no content uri was found
                        if (contentUri == null) {
                            contentUri = ShareProvider.createShareUri(
                                File(imageBean.imageBean.path),
                                PathUtil.getMimeType(
                                    imageBean.imageBean.path
                                )
                            )
                        }
                    }
                    val uri = contentUri
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    uri.toString()
                    // The type comes from the text after the last dot of the full path:
                    // "/DCIM/a.jpg" looks up "jpg". A path with no dot, or whose last dot is at
                    // index 0, falls to the default after the loop. An extension the map does not
                    // know, such as "b/file" from "/a.b/file", falls to the elvis default.
                    var mimeType: String = run {
                        for (filePath in listOf(imageBean.imageBean.path)) {
                            val dotIndex = filePath.lastIndexOf('.')
                            if (dotIndex <= 0) {
                                continue
                            }
                            return@run MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(filePath.substring(dotIndex + 1))
                                ?: CommonHelper.decodeString("", "")
                        }
                        CommonHelper.decodeString("", "")
                    }
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    // The type is replaced by one chosen from selectionMode (1, 2, 4 or any other)
                    // only when it equals a decoded value and flag bit 11 is set in model.mode.
                    if (TextUtils.equals(mimeType, CommonHelper.decodeString("", "")) &&
                        AppUtils.hasFlagBit11(model.mode)
                    ) {
                        mimeType = when (model.selectionMode) {
                            1 -> CommonHelper.decodeString("", "")
                            2 -> CommonHelper.decodeString("", "")
                            4 -> CommonHelper.decodeString("", "")
                            else -> CommonHelper.decodeString("", "")
                        }
                    }
                    val intent = Intent()
                    intent.action = CommonHelper.decodeString("", "")
                    intent.setDataAndType(uri, mimeType)
                    // The receiver gets read access to the uri, and NEW_TASK with MULTIPLE_TASK
                    // starts it in a separate task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    intent.putExtra(CommonHelper.decodeString("", ""), true)
                    intent.putExtra(CommonHelper.decodeString("", ""), imageBean.imageBean.path)
                    // When some activity resolves the intent, it is wrapped in a chooser.
                    // setAdInterceptOnce(4) runs only if startActivity did not throw; otherwise
                    // the exception's message, or an empty string, is emitted.
                    if (intent.resolveActivity(model.activity.packageManager) != null) {
                        val chooser = Intent.createChooser(intent, CompatUtil.getString(2131887030))
                        try {
                            model.activity.startActivity(chooser)
                            ADLifecycleHandler.setAdInterceptOnce(4)
                        } catch (e: Exception) {
                            j.onNext(e.message ?: "")
                        }
                    } else {
                        // When nothing resolves the exact type, the intent is retried with the
                        // widened type, or with a decoded default when the type is empty; if still
                        // nothing resolves, a resource string is emitted.
                        val activity = model.activity as Activity
                        // Widen the type to its wildcard form, e.g. "image/*"
                        if (mimeType.contains("/")) {
                            mimeType = mimeType.substring(0, mimeType.indexOf("/")) + "/*"
                        }
                        intent.setDataAndType(
                            uri,
                            if (mimeType.isEmpty()) CommonHelper.decodeString("", "") else mimeType
                        )
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        } else {
                            j.onNext(CompatUtil.getString(2131886984))
                        }
                    }
                    // onComplete follows every path through this block, including after an emitted
                    // error text.
                    j.onComplete()
                }
                return
            }

            else -> if (!model.selectedItems.isEmpty()) {
                val arrayList2: ArrayList<Any> = ArrayList<Any>(model.selectedItems)
                val arrayList3: ArrayList<String> = ArrayList<String>()
                // Paths are taken only when the first item's imageBean is non-null, and only from
                // items with showType 1; selected items with showTypes 1, 0, 1 give two paths. An
                // empty selection skips the whole branch without emitting.
                if (ListUtil.isNotEmpty(arrayList2) && (arrayList2[0] as ImageBean).imageBean != null) {
                    for (i in arrayList2.indices) {
                        if ((arrayList2[i] as ImageBean).showType == 1) {
                            arrayList3.add((arrayList2[i] as ImageBean).imageBean.path)
                        }
                    }
                }
                val arrayList4: ArrayList<Medium> = ArrayList<Medium>()
                // The label carries the number of collected paths in type and 0 in index, and is
                // posted under its class name.
                val indexedLabel: IndexedLabel = IndexedLabel()
                indexedLabel.label = CompatUtil.getString(2131887173)
                indexedLabel.type = arrayList3.size
                indexedLabel.index = 0
                LiveEventBus.get()
                    .with<Any>(IndexedLabel::class.java.name)
                    .post(indexedLabel)
                // arrayList4 is handed to MediaListFiller, built with 2, as the callback of
                // batchDeletePaths; it is read right after, so whatever Medium items are in it
                // then are the ones reset below.
                PrivateDataUtil.batchDeletePaths(
                    arrayList3, MediaListFiller(
                        @Suppress("UNCHECKED_CAST") (arrayList4 as ArrayList<Any>), 2
                    )
                )
                var i2: Int = 0
                // Each Medium gets deleteTS 0 and otherValueInt1 0 before batchProcessMedium
                // receives the list; an empty list resets nothing and is passed on empty.
                while (i2 < arrayList4.size) {
                    arrayList4.get(i2).deleteTS = 0L
                    arrayList4.get(i2).otherValueInt1 = 0
                    i2++
                }
                PrivateDataUtil.batchProcessMedium(arrayList4, FormatCallbacks(27))
                PrivateDataUtil.refreshUi()
                PrivateDataUtil.savePrivateData()
                LiveEventBus.get()
                    .with<Any>(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))
                // After the UI refresh, the save and the bus post, the search flag is set,
                // lastRestoreTime records the current time in milliseconds, and true is emitted.
                SharedFileManager.isSearchMode2 = true
                model.lastRestoreTime = System.currentTimeMillis()
                j.onNext(true)
                j.onComplete()
            }
        }
    }

    override fun run() {
        AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""))
        AnalyticsLogger.trackDailyToolUse()
        // The message and the exit from edit mode follow only if the selection is still non-empty
        // after performDelete(null) returns.
        model.performDelete(null)
        if (!model.selectedItems.isEmpty()) {
            model.showMessage(CompatUtil.getString(2131886385))
            model.exitEditMode()
        }
    }

    override fun accept(o: Any?) {
        // Casts the emitted value to Boolean, so a non-Boolean throws before afterAction(null)
        // runs and the toast is shown.
        val `object`: Boolean = o as Boolean
        model.afterAction(null)
        if (model.isAllSelected) {
            ToastHelper.showSafe(
                2131232035,
                2131232473,
                CompatUtil.getString(2131887172)
            )
        } else {
            ToastHelper.showSafe(
                2131232035,
                2131232473,
                CompatUtil.getString(2131887172)
            )
        }
    }

    override fun onWallSetSelected(index: Int) {
        // Dismisses the dialog first, then does a broadcast and a post on two bus channels. The
        // wallpaper is applied from the first selected item with the chosen index, so the
        // selection must be non-empty.
        model.wallSetDialog.dismiss()
        AnalyticsLogger.trackDailyToolUse()
        LiveEventBus.get()
            .with<Any>(CommonHelper.decodeString("", ""))
            .broadcast(CommonHelper.decodeString("", ""))
        LiveEventBus.get()
            .with<Any>(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
        model.applyWallpaper(ArrayList<Any>(model.selectedItems).get(0) as ImageBean, index)
    }

    override fun onToggled(selected: Boolean) {
        // Every mode ends edit mode; only mode 6 first shows a message, and only when FileUtil
        // reports a persisted SD tree uri.
        when (mode) {
            5 -> model.exitEditMode()

            6 -> {
                if (FileUtil.hasPersistedSdTreeUri()) {
                    model.showMessage(CompatUtil.getString(2131886393))
                }
                model.exitEditMode()
            }

            else -> model.exitEditMode()
        }
    }
}

/** The edit mode's action (the SD-card answer ends the edit mode for mode 5), under the name the deferred tasks use. */
typealias EditModelAction = SelectionActionHandler
