/*
 * Runs one action or builds one value for a screen, helper or media service, chosen by an integer
 * kind and applied to target after a cast. Most kinds finish an activity with a result, read an
 * intent extra with a fallback, or create an adapter, dialog, binding or view model. Kind 11
 * compares media files on disk with the database. When storage access is granted and processing
 * has already run, it scans folders, compares file modification times with stored records, posts
 * change events and schedules a metadata worker. Unlike a strict dispatcher, any kind not listed
 * falls through to the SelectLanguageActivity branch.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider
import core.AppContextHolder as Util
import app.dispatch5.PathUtil
import app.editor.support.FolderScanner
import app.editor.support.PrivateDataUtil
import app.logging.Logger2
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ModifyBean
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.PathTooler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster
import com.lanbetec.photoeditor.croprotateperspective.widgets.CustomHorizontalScrollView
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.SwitchSupplier
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsWebviewActivity
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import gallery.photogallery.pictures.vault.album.activity.story.PlayerViewAndGalleryMediator
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryListActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryListCallback
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionIndicatorController
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryChildListAdapter
import gallery.photogallery.pictures.vault.album.adapter.SubscriptionPagerAdapter
import gallery.photogallery.pictures.vault.album.dialog.CollageSuccessPopup
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper
import gallery.photogallery.pictures.vault.album.helper.BottomTipsPopupHelper
import gallery.photogallery.pictures.vault.album.service.CompareDataRepository
import gallery.photogallery.pictures.vault.album.service.DataProcessGate
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.service.UpdateMediaMetaInfoWorker
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import java.io.File
import scan.MediumUtils
import language.LanguageItem
import me.selnotec.imaging.EditorController
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.databinding.FragmentArrayBinding
import me.selnotec.imaging.fragment.ArrayFragment
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.fragment.SubFontFragment
import me.selnotec.imaging.viewmodel.IMGViewModel
import me.selnotec.imaging.widget.ImageEditLayout

class LockerTaskRunner(
    val target: Any,
    val kind: Int,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Returns KEY as the RESULT_OK payload under TAG. resultSet is raised before finish() so
        // the activity's own code can see that a result was already delivered.
        0 -> (target as LockerForgetPasswordActivity).run {
            val pwd = LockerForgetPasswordActivity.KEY
            val resultIntent = Intent()
            resultIntent.putExtra(LockerForgetPasswordActivity.TAG, pwd)
            setResult(Activity.RESULT_OK, resultIntent)
            resultSet = true
            finish()
        }
        // getStringExtra gives null when the title extra is missing, and an empty title is used
        // instead.
        1 -> (target as SettingsWebviewActivity).intent.getStringExtra(SettingsWebviewActivity.EXTRA_TITLE) ?: ""
        // Saves the current snap position for later restoring; as an assignment block this kind
        // returns Unit.
        2 -> (target as PlayerViewAndGalleryMediator).run { savedPosition = findSnapPosition() }
        3 -> (target as StoryHomeActivity).intent.getStringExtra(StoryPlayerActivity.fromSourceKey) ?: ""
        4 -> StoryChildListAdapter().apply {
            itemClickListener = StoryListCallback(target as StoryListActivity)
        }
        // When the share path extra is missing, the value from CommonHelper.decode is returned
        // instead.
        5 -> (target as StoryCoverSetAndSharePathActivity).intent.getStringExtra(StoryCoverSetAndSharePathActivity.EXTRA_SHARE_PATH)
            ?: CommonHelper.decode("", "")
        6 -> gallery.photogallery.pictures.vault.album.dialog.DeleteStoryManageDialog(target as StoryManagePreviewActivity)
        7 -> (target as SubscriptionIndicatorController).let { controller ->
            SubscriptionPagerAdapter(controller.activity)
        }
        8 -> (target as VideoPlayActivity).showPlayList()
        9 -> (target as ModifyStoryTitleHelper).run {
            // Only creates the dialog around binding.root; showing it is left to the caller.
            AlertDialog.Builder(activity, R.style.common_style_dialog)
                .setView(binding.root)
                .create()
        }
        10 -> {
            (target as CollageSuccessPopup).also {
                // The identity check clears the shared reference only if this popup is still the
                // current one, so a newer popup that replaced it stays registered.
                if (BottomTipsPopupHelper.currentPopup === it) {
                    BottomTipsPopupHelper.currentPopup = null
                }
            }
            Unit
        }
        // target is a list of folder paths, and an empty list means every folder. The cast is
        // unchecked, so a list holding other element types fails only when an element is used.
        11 -> (target as List<String>).run {
            val tag = CompareDataRepository.TAG
            var folds: List<String>? = this
            // Below Android 11 the classic storage permission is required; on Android 11 and later
            // only all-files access counts. A device on Android 12 holding just the old permission
            // therefore gets false.
            val hasPermission =
                (!VersionUtils.isAndroid11OrLater() && PermissionHelper.hasStoragePermission()) || (VersionUtils.isAndroid11OrLater() && Environment.isExternalStorageManager())
            Logger2.infoTag(tag, "compareInternal,hasPermission = $hasPermission")
            if (hasPermission) {
                // Three-way gate. While files are being processed, it only logs. If media data has
                // never been processed, it starts processing and skips the comparison. Only in the
                // remaining case does the folder comparison run.
                if (PrivateDataUtil.isProcessingFiles) {
                    Logger2.errorTag(tag, CommonHelper.decode("", ""))
                } else if (!MediumDataProcessor.isDataProcessed()) {
                    Logger2.debugTag(tag, CommonHelper.decode("", ""))
                    DataProcessGate.startProcessing(false, SwitchSupplier(3))
                } else {
                    if (this.isEmpty()) {
                        // With no folders given, the scanner's folder list is used; if that is
                        // null, the whole comparison is skipped.
                        folds = FolderScanner.collectFolders().first
                    }
                    // Nothing is compared when no folder list is available
                    if (folds != null) {
                        Logger2.debugTag(tag, "start compare data,folds: $folds")
                        // Paths differing only in letter case count as one folder, so the same
                        // directory is not scanned twice.
                        val needHandleFold = MediumUtils.removeDuplicateIgnoreCase(folds)
                        Logger2.debugTag(tag, "after distinct,need handle size: ${needHandleFold.size}")
                        if (needHandleFold.isEmpty()) {
                            Logger2.debugTag(
                                tag,
                                "No fold paths. reason is ${if (PathTooler.restrictedMode) CommonHelper.decode("", "") else CommonHelper.decode("", "")}"
                            )
                        } else {
                            val localModifyBeans = mutableListOf<ModifyBean?>()
                            // Null paths are skipped. Only the direct children of each folder are
                            // read, with no recursion into subfolders.
                            needHandleFold.forEach { pathFold ->
                                if (pathFold != null) {
                                    val modifyBeans = ArrayList<ModifyBean>()
                                    val f = File(pathFold)
                                    try {
                                        if (f.isDirectory) {
                                            f.listFiles()?.forEach { file ->
                                                if (!file.isDirectory && file.length() > 0) {
                                                    val path = file.absolutePath
                                                    val retriever = MediaFileUtils.retriever
                                                    val extension = PathUtil.getExtensionIndex(path)
                                                    // A file is kept only when it is non-empty, has an
                                                    // extension index other than -1, and has no path
                                                    // segment starting with a dot. That rules out hidden
                                                    // files and anything inside hidden folders.
                                                    if (extension != -1 && !path.contains("/.")) {
                                                        val modifiedTime = file.lastModified()
                                                        val modify = ModifyBean()
                                                        modify.path = path
                                                        modify.lastModified = modifiedTime
                                                        modifyBeans.add(modify)
                                                    }
                                                }
                                            }
                                        }
                                    } catch (_: Throwable) {
                                    }
                                    // Any Throwable raised while listing a folder is swallowed;
                                    // beans gathered before the failure are still added, so one
                                    // bad folder only shortens the local list.
                                    localModifyBeans.addAll(modifyBeans)
                                }
                            }

                            var changed = false
                            try {
                                val tagDao = AppDatabase.getInstance().tagDao()
                                // The stored records are narrowed to match the scanned set: all
                                // records when no folders were given, otherwise records found by
                                // keyword from the real paths resolved against storageRoot.
                                val dbModifyBeans = if (this.isEmpty()) {
                                    tagDao.listModifyBeans()
                                } else {
                                    val realPaths = PathTooler.getRealPath(PathTooler.storageRoot, this)
                                    tagDao.listModifyBeansByKeyword(realPaths)
                                }

                                Logger2.debugTag(CompareDataRepository.TAG, CommonHelper.decode("", ""))
                                changed = CompareDataRepository.compare(localModifyBeans, dbModifyBeans)
                            } catch (t: Throwable) {
                                Logger2.errorTagWithThrowable(
                                    CompareDataRepository.TAG,
                                    CommonHelper.decode("", ""),
                                    t
                                )
                            }

                            Logger2.debugTag(
                                CompareDataRepository.TAG,
                                "compare end, is changed=$changed，start updating media meta info."
                            )
                            // The two events are posted only when the comparison reports a change.
                            // The metadata worker is enqueued on every run that reaches this
                            // point, whether anything changed or not.
                            if (changed) {
                                LiveEventPoster.postToKey(CommonHelper.decode("", ""), String::class.java, CommonHelper.decode("", ""))
                                LiveEventPoster.postToKey(CommonHelper.decode("", ""), String::class.java, CommonHelper.decode("", ""))
                            }
                            UpdateMediaMetaInfoWorker.Scheduler.enqueue(Util.app())
                        }
                    }
                }
            }
            Unit
        }
        12 -> (target as StoragePermissionHandlerImpl).run {
            // The flag is set before the callback runs, so the grant callback fires at most once
            // per handler, even if the callback itself triggers this kind again.
            if (!grantHandled) {
                grantHandled = true
                grantCallback?.invoke()
            }
            Unit
        }
        // Returns null when the ruler layout has no view with this id.
        13 -> (target as ScrollRulerView).findViewById<CustomHorizontalScrollView>(R.id.ruler_scrollView)
        14 -> (target as EditorController).setImageMatrix(1f)
        15 -> (target as Gallery2TextManager).run {
            try {
                // drawToBitmap throws when the view has not been laid out yet. In that case the
                // editor's current bitmap is returned instead.
                photoEditorView.drawToBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                photoEditorView.currentBitmap
            }
        }
        16 -> FragmentArrayBinding.inflate((target as ArrayFragment).layoutInflater)
        17 -> (target as ColorFragment).run {
            // Returns 0 when the fragment is not attached. An attached activity that does not
            // implement OnImageEditListener causes a ClassCastException.
            activity?.let { (it as ImageEditLayout.OnImageEditListener).position } ?: 0
        }
        18 -> (target as SubFontFragment).run {
            // Scoped to the host activity, so this fragment shares one IMGViewModel with the
            // others in that activity. requireActivity throws if the fragment is detached.
            ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
                IMGViewModel::class.java
            )
        }
        else -> (target as SelectLanguageActivity).run {
            // Builds one item per language pair, in the same order. The first entry's label is
            // replaced by the follow-system string. An item is selected only when its index equals
            // selectedIndex: with selectedIndex 2, only the third item is selected, and a null
            // selectedIndex selects none.
            LanguageUtils.language.mapIndexed { index, pair ->
                LanguageItem(pair.first, if (index == 0) CompatUtil.getString2(R.string.common_follow_system) else pair.second, selectedIndex?.let {
                    index == it
                } ?: false)
            }
        }
    }
}
