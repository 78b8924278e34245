/*
 * Shows a bottom-sheet properties panel for an album, a folder or a single photo or video. The
 * integer mode picks the sub-layout in the constructor and the bind method later run by show().
 * Callers set info, images and multiSelect before the dialog is shown. Mode 4 is the exception: it
 * binds when setImages is called, and show() skips it. Slow reads run as Rx observables on the IO
 * scheduler, and their results go to listener objects, two of them on the main scheduler.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.view.View
import app.base.BaseApplication
import functions.ErrorHandlers
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import com.selvovan.util.DateTimeUtil
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.PrivateMediaMover
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.PointUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import disposal.DisposableBag
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.databinding.PropertyFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.utils.ImageUtils
import text.BuilderUtil
import app.dispatch.MultiHandler
import app.dispatch.TaskDispatcher2
import host.ActivityHost
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import java.io.FileDescriptor
import app.dispatch5.DateFormatter2
import app.dispatch5.PathUtil
import app.data.model.AlbumInfo
import schedulers.IoScheduler
import app.editor.support.PrivateDataUtil
import app.dispatch10.DispatchAdapter
import mainthread.MainScheduler

/**
 * The activity serves as the dialog's Context, supplies strings and content access, and scopes one
 * background load to its lifecycle. mode stays mutable, but init reads it only once.
 */
class PropertyUIDialog(@JvmField val activity: ActivityHost, @JvmField var mode: Int) : BaseBottomSheetHideNavigationDialog<PropertyFoldLayoutBinding>(activity as Context) {
    @JvmField
    var info: AlbumInfo? = null
    @JvmField
    var multiSelect = false
    @JvmField
    var images: List<ImageBean>? = ArrayList()
    /**
     * A non-null view of images: a null list reads as empty.
     */
    val imageList: List<ImageBean> get() = images ?: emptyList()
    /**
     * Created on the first bindTakenTime call and reused after that, so every taken-time
     * subscription collects in one bag.
     */
    var disposables: DisposableBag? = null

    companion object {
        /**
         * Neither init nor bindByMode has a branch for 0, so a dialog in this mode toggles no
         * layout and binds nothing.
         */
        const val DEFAULT_MODE = 0

        const val DEFAULT_INDEX = DEFAULT_MODE

        /** A medium's camera details (make and model) as one line; empty when there are none. */
        @JvmStatic
        fun formatDetail(detail: String?): String = detail?.trim().orEmpty()

        /**
         * Returns null for null input. Otherwise it returns the value placed between the results
         * of two CommonHelper.decodeString calls. A null result clears the TextView it is assigned
         * to.
         */
        @JvmStatic
        fun wrapValue(value: String?): String? {
            return value?.let { val key = CommonHelper.decodeString("", "") + it + CommonHelper.decodeString("", ""); key }
        }
    }

    /**
     * Skipped when the activity is no longer alive, which leaves every layout at its inflated
     * visibility. Modes 0 and 7 to 9 have no branch here, so the same holds for them.
     */
    init {
        if (CompatUtil.isActivityAlive(activity)) {
            when (mode) {
                1, 3 -> {
                    // Modes 1 and 3 share the multiple-item layout. The folder-path rows follow
                    // multiSelect, which is always false at this point.
                    binding.propertyMultipleLayout.rootView.visibility = View.VISIBLE
                    binding.propertyMultipleLayout.folderPath.visibility = if (multiSelect) View.VISIBLE else View.GONE
                    binding.propertyMultipleLayout.valueFolderPath.visibility = if (multiSelect) View.VISIBLE else View.GONE
                    binding.propertySinglePhLayout.rootView.visibility = View.GONE
                    binding.propertyMulVdLayout.rootView.visibility = View.GONE
                    binding.propertyFolderLayout.rootView.visibility = View.GONE
                }
                2 -> {
                    binding.propertyMultipleLayout.rootView.visibility = View.GONE
                    binding.propertySinglePhLayout.rootView.visibility = View.GONE
                    binding.propertyMulVdLayout.rootView.visibility = View.GONE
                    binding.propertyFolderLayout.rootView.visibility = View.VISIBLE
                }
                4 -> {
                    binding.propertyMultipleLayout.rootView.visibility = View.GONE
                    binding.propertySinglePhLayout.rootView.visibility = View.GONE
                    binding.propertyMulVdLayout.rootView.visibility = View.VISIBLE
                    binding.propertyFolderLayout.rootView.visibility = View.GONE
                }
                5 -> {
                    binding.propertyMultipleLayout.rootView.visibility = View.GONE
                    binding.propertySinglePhLayout.rootView.visibility = View.VISIBLE
                    binding.propertyMulVdLayout.rootView.visibility = View.GONE
                    binding.propertyFolderLayout.rootView.visibility = View.GONE
                }
                // Only mode 6 sets the single-video layout's visibility. The other branches leave
                // it untouched.
                6 -> {
                    binding.propertyMultipleLayout.rootView.visibility = View.GONE
                    binding.propertySinglePhLayout.rootView.visibility = View.GONE
                    binding.propertyMulVdLayout.rootView.visibility = View.GONE
                    binding.propertyFolderLayout.rootView.visibility = View.GONE
                    binding.propertySingleVdLayout.rootView.visibility = View.VISIBLE
                }
            }
            // The same btnClose views double as privacy toggles: the bind methods swap their
            // background between toggle_on and toggle_off.
            binding.propertySinglePhLayout.btnClose.setOnClickListener(GuideClickListener(this, 23))
            binding.propertyMulVdLayout.btnClose.setOnClickListener(ClickHandler(this, 23))
            binding.propertyFolderLayout.btnClose.setOnClickListener(GuideClickListener(this, 23))
            binding.propertyMultipleLayout.btnClose.setOnClickListener(GuideClickListener(this, 23))
            binding.propertySingleVdLayout.btnClose.setOnClickListener(DispatchingClickListener(this, 11))
        }
    }

    /**
     * Any exception is printed and swallowed, for example a null info hitting !!. Fields set
     * before the failing line keep their new values, and the rest keep their old ones.
     */
    fun bindByMode() {
        try {
            when (mode) {
                // Modes 7 to 9 reuse the folder binding, which then hides the folder path for
                // them.
                1, 3, 7, 8, 9 -> bindFolderInfo()
                2 -> bindAlbumInfo()
                4 -> loadFolderStats()
                5 -> bindFileInfo()
                6 -> bindPathInfo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mode 4 binds here rather than in show(), so calling this again with a new list refreshes the
     * stats.
     */
    fun setImages(list: List<ImageBean>?) {
        images = list
        if (mode == 4) {
            try {
                bindByMode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun bindFolderInfo() {
        // info is dereferenced before the null check below. A null info throws here, and
        // bindByMode's catch ends the binding.
        binding.propertyMultipleLayout.valueSize.text = "" + (info!!.itemCount)
        if (multiSelect) {
            binding.propertyMultipleLayout.valueFolderPath.visibility = View.VISIBLE
            binding.propertyMultipleLayout.folderPath.visibility = View.VISIBLE
            // Needs at least one image: the parent directory of the first image's path stands for
            // the whole selection.
            binding.propertyMultipleLayout.valueFolderPath.text = PathUtil.getParentPath(images!![0].imageBean.path)
        }
        // Runs after the multiSelect block, so in modes 7 to 9 the path rows end up hidden even
        // when multiSelect showed them.
        if (mode == 7 || mode == 9 || mode == 8) {
            binding.propertyMultipleLayout.valueFolderPath.visibility = View.GONE
            binding.propertyMultipleLayout.folderPath.visibility = View.GONE
        }
        if (info != null) {
            binding.propertyMultipleLayout.filename.text = info!!.name
            binding.propertyMultipleLayout.btnClose.setBackgroundResource(if (info!!.isPrivate) R.drawable.toggle_on else R.drawable.toggle_off)
        }
        if (ListUtil.isNotEmpty(images)) {
            // With multiSelect, selectedCount goes through MultiHandler.appendToBuilder. Otherwise
            // the list size is shown, so 12 images read "12".
            binding.propertyMultipleLayout.valueDateModified.text = if (multiSelect) MultiHandler.appendToBuilder(info!!.selectedCount, "", StringBuilder()) else "" + images!!.size
        } else {
            binding.propertyMultipleLayout.valueDateModified.text = CommonHelper.decodeString("", "")
        }
    }

    /**
     * Mode 2. It returns at once if info is null, and each later `info ?: return` repeats that
     * check.
     */
    fun bindAlbumInfo() {
        if (info == null) return
        binding.propertyFolderLayout.valueSize.text = "" + (info!!.itemCount)
        val albumInfo = info ?: return
        if (albumInfo.showOriginal) {
            binding.propertyFolderLayout.valueFolderPath.text = albumInfo.folderPath
        }
        binding.propertyFolderLayout.btnClose.setBackgroundResource(if (info!!.isPrivate) R.drawable.toggle_on else R.drawable.toggle_off)
        val albumInfo2 = info ?: return
        // With at least one item, the path rows are visible exactly when showOriginal is true. An
        // empty stored path is derived from the first image.
        if (albumInfo2.itemCount >= 1) {
            val albumInfo3 = info ?: return
            if (albumInfo3.showOriginal) {
                binding.propertyFolderLayout.valueFolderPath.visibility = View.VISIBLE
                binding.propertyFolderLayout.filenamePath.visibility = View.VISIBLE
            } else {
                binding.propertyFolderLayout.valueFolderPath.visibility = View.GONE
                binding.propertyFolderLayout.filenamePath.visibility = View.GONE
            }
            val albumInfo4 = info ?: return
            if (TextUtils.isEmpty(albumInfo4.path)) {
                val albumInfo5 = info ?: return
                // Writes the derived parent path back into info, so later binds of the same
                // AlbumInfo reuse it. Needs images to be non-empty.
                albumInfo5.path = PathUtil.getParentPath(images!![0].imageBean.path)
            }
            binding.propertyFolderLayout.valueFolderPath.text = wrapValue(info!!.path)
        } else {
            // With zero items the path rows are hidden, but their text is still set from
            // info.path.
            binding.propertyFolderLayout.valueFolderPath.visibility = View.GONE
            binding.propertyFolderLayout.filenamePath.visibility = View.GONE
            binding.propertyFolderLayout.valueFolderPath.text = wrapValue(info!!.path)
        }
        if (ListUtil.isNotEmpty(images)) {
            binding.propertyFolderLayout.valueDateModified.text = "" + info!!.selectedCount
        } else {
            binding.propertyFolderLayout.valueDateModified.text = CommonHelper.decodeString("", "")
        }
        binding.propertyFolderLayout.filename.text = info!!.name
    }

    /**
     * Mode 6. A private album shows the private directory and an on toggle. Otherwise it shows the
     * parent directory of info.path and the file's modification time.
     */
    fun bindPathInfo() {
        val binding = binding
        binding.propertySingleVdLayout.lable.text = info!!.name
        if (info!!.isPrivate) {
            binding.propertySingleVdLayout.btnClose.setBackgroundResource(R.drawable.toggle_on)
            val privateDir: String = PrivateMediaMover.getPrivateDir().absolutePath
            val privateDestPath: String = if (info!!.path.contains(PrivateMediaMover.getPrivateDir().absolutePath)) {
                PrivateMediaMover.getPrivateDir().absolutePath
            } else {
                privateDir
            }
            binding.propertySingleVdLayout.valueFolderPath.text = wrapValue(privateDestPath)
        } else {
            binding.propertySingleVdLayout.btnClose.setBackgroundResource(R.drawable.toggle_off)
            binding.propertySingleVdLayout.valueFolderPath.text = wrapValue(MediaFileUtils.getParentPath(info!!.path))
        }
        if (ListUtil.isNotEmpty(images)) {
            binding.propertySingleVdLayout.textsize.text = "" + images!!.size
        } else {
            binding.propertySingleVdLayout.textsize.text = CommonHelper.decodeString("", "")
        }
        binding.propertySingleVdLayout.filename.text = info!!.name
        if (info!!.isPrivate) {
            binding.propertySingleVdLayout.valueDateModified.text = info!!.dateText
            binding.propertySingleVdLayout.btnClose.setBackgroundResource(R.drawable.toggle_on)
        } else {
            binding.propertySingleVdLayout.btnClose.setBackgroundResource(R.drawable.toggle_off)
            // File.lastModified() returns 0 when the file is missing or unreadable. In that case
            // the stored value is read from the medium table, and that query runs on the calling
            // thread.
            var newTime: Long = File(info!!.path).lastModified()
            if (newTime == 0L) {
                // reads the image extension table so it is loaded before the checks below
                PrivateDataUtil.pathToNameMap
                newTime = AppDatabase.Holder.instance.mediumDao().getLastModified(info!!.path)
            }
            // The millisecond timestamp goes in as text. For example, 0 from both sources is still
            // passed through and formatted.
            val formated = DateFormatter2.formatTimestamp(activity, "" + newTime)
            binding.propertySingleVdLayout.valueDateModified.text = formated
        }
    }

    /**
     * Mode 5. Only the first image is described. Files recognised by PathUtil.isVaultFile take the
     * first branch, and all others the second.
     */
    fun bindFileInfo() {
        if (ListUtil.isEmpty(images)) return
        val defaultS = images!![0].imageBean
        if (PathUtil.isVaultFile(images!![0].imageBean.path)) {
            // For a vault file, originalPath supplies the displayed name and type, while path
            // points at the stored bytes that are measured. An empty originalPath falls back to
            // path.
            var filePath1 = images!![0].imageBean.originalPath
            val filePath2 = images!![0].imageBean.path
            if (TextUtils.isEmpty(filePath1)) filePath1 = filePath2
            val fileName = MediaFileUtils.getFileName(filePath1)
            val filePaths = MediaFileUtils.getFileName(filePath2)
            val f = File(filePath2)
            if (PathUtil.isImage(filePath1) || PathUtil.isGif(filePath1)) {
                val wh2: Point = PathUtil.getImageSize(filePath2)
                val width: Int = wh2.x
                val height: Int = wh2.y
                // Gives megapixels to one decimal place: 4000×3000 gives 12,000,000 / 1e6 × 10 =
                // 120, which rounds to 120 and divides back to 12.0.
                val wh = "(" + Math.round(width * height / 1E06F * 10) / 10.0F + ""
                val size = "$width$height"
                val resolution = "$size $wh"
                if (TextUtils.isEmpty(resolution)) {
                    binding.propertySinglePhLayout.resolution.visibility = View.GONE
                    binding.propertySinglePhLayout.resolution.visibility = View.GONE
                } else {
                    binding.propertySinglePhLayout.resolution.text = resolution
                }
            }
            // Vault files always show the toggle on. The non-vault branch sets it off.
            binding.propertySinglePhLayout.btnClose.setBackgroundResource(R.drawable.toggle_on)
            val createdTime = DateFormatter2.formatTimestamp(BaseApplication.getInstance(), "" + images!![0].imageBean.lastModified)
            binding.propertySinglePhLayout.textsize.text = MediaFileUtils.formatFileSize(f.length())
            // Removes every occurrence of the file-name suffix from the stored path to get the
            // displayed folder.
            binding.propertySinglePhLayout.filenamePath.text = wrapValue(filePath2.replace(CommonHelper.decodeString("", "") + filePaths, ""))
            binding.propertySinglePhLayout.longitudeval.text = createdTime
            binding.propertySinglePhLayout.filename.text = fileName
            // Mutates the shared bean: a missing taken time is replaced by lastModified, so the
            // row below is hidden only when both are zero.
            if (images!![0].imageBean.takenTime == 0L) {
                images!![0].imageBean.takenTime = images!![0].imageBean.lastModified
            }
            if (images!![0].imageBean.takenTime == 0L) {
                binding.propertySinglePhLayout.latitude.visibility = View.GONE
                binding.propertySinglePhLayout.latitudeval.visibility = View.GONE
            } else {
                val meta = ""
                try {
                    if (TextUtils.isEmpty(meta)) {
                        // A positive taken time is formatted directly. A negative one falls back
                        // to lastModified, and formatting errors are swallowed, which leaves the
                        // row's previous text.
                        if (images!![0].imageBean.takenTime > 0) {
                            binding.propertySinglePhLayout.latitudeval.text = DateFormatter2.formatTimestamp(BaseApplication.getInstance(), "" + images!![0].imageBean.takenTime)
                        } else {
                            DateFormatter2.formatTimestamp(BaseApplication.getInstance(), "" + images!![0].imageBean.lastModified).also { binding.propertySinglePhLayout.latitudeval.text = it }
                        }
                    } else {
                        val formatDateTime = DateTimeUtil.parseDateTime(meta)
                        binding.propertySinglePhLayout.latitudeval.text = DateFormatter2.formatTimestamp(BaseApplication.getInstance(), "" + formatDateTime)
                    }
                } catch (_: Exception) {
                }
            }

            // readExifString is called once to test and again to display. An empty result hides
            // both camera rows.
            if (TextUtils.isEmpty(ImageUtils.readExifString(activity, filePath2))) {
                binding.propertySinglePhLayout.flashno.visibility = View.GONE
                binding.propertySinglePhLayout.cameraname.visibility = View.GONE
            } else {
                ImageUtils.readExifString(activity, filePath2).also { binding.propertySinglePhLayout.cameraname.text = it }
            }

            // Same pattern for the location string: empty hides the label and the value.
            if (TextUtils.isEmpty(ImageUtils.readExifStringFromPath(activity, filePath2))) {
                binding.propertySinglePhLayout.lablefolderPath.visibility = View.GONE
                binding.propertySinglePhLayout.locationval.visibility = View.GONE
            } else {
                ImageUtils.readExifStringFromPath(activity, filePath2).also { binding.propertySinglePhLayout.locationval.text = it }
            }
        } else {
            var filePath = defaultS.originalPath
            // When originalPath is set and lacks the decoded marker, the stored path is shown
            // instead, and PropertyDbTask starts on the IO scheduler. There is no observeOn, so
            // DispatchAdapter(24) is called on an IO thread, errors are ignored, and the
            // subscription is not kept.
            if (!TextUtils.isEmpty(filePath) && !filePath.contains(CommonHelper.decodeString("", ""))) {
                filePath = defaultS.path
                ObservableCreate(PropertyDbTask(filePath, 0)).subscribeOn(IoScheduler.IO).subscribe(DispatchAdapter(24), ErrorHandlers.IGNORE_ERROR, ErrorHandlers.NO_OP_ACTION)
            }
            val f: File
            // With no originalPath, the stored path is copied through BuilderUtil.append and used
            // instead.
            if (TextUtils.isEmpty(defaultS.originalPath)) {
                filePath = BuilderUtil.append(StringBuilder(), defaultS.path, "")
            }
            val fileName = MediaFileUtils.getFileName(filePath)
            f = File(filePath)
            // reads the image extension table so it is loaded before the checks below
            PathUtil.imageExtensions
            // Images and GIFs use their decoded size. Anything that is neither a video by
            // extension nor by MIME type gets null, and a MIME lookup that throws counts as
            // non-video. Videos are measured by getRequestSize.
            val requestSize: Point? = if (PathUtil.isImage(filePath) || PathUtil.isGif(filePath)) {
                PathUtil.getImageSize(filePath)
            } else if (!PathUtil.isVideo(filePath) && try {
                    !PathUtil.isVideo(filePath) && !PathUtil.getMimeType(filePath).contains("video")
                } catch (_: Exception) {
                    true
                }) {
                null
            } else {
                getRequestSize(filePath, activity)
            }
            // A null size is passed to PointUtil.formatResolution, and an empty result hides the
            // resolution row.
            val wh = PointUtil.formatResolution(requestSize)
            binding.propertySinglePhLayout.longitude.text = CompatUtil.getStringForContext(R.string.size, activity)
            binding.propertySinglePhLayout.btnClose.setBackgroundResource(R.drawable.toggle_off)
            if (TextUtils.isEmpty(wh)) {
                binding.propertySinglePhLayout.resolution.visibility = View.GONE
                binding.propertySinglePhLayout.resolution.visibility = View.GONE
            } else {
                binding.propertySinglePhLayout.resolution.text = wh
            }
            val tempPath: String = f.path
            // A size that is zero or negative is clamped to 0 before formatting, so the row shows
            // a zero size instead of a negative one.
            var newValue: Long = MediaFileUtils.getFileSize(activity, tempPath)
            if (newValue <= 0L) {
                newValue = 0L
            }
            val formated1 = MediaFileUtils.formatFileSize(newValue)
            binding.propertySinglePhLayout.textsize.text = formated1
            binding.propertySinglePhLayout.filename.text = fileName
            // Same taken-time fallback as the vault branch. bindTakenTime then shows the current
            // values and refreshes them asynchronously.
            if (defaultS.takenTime == 0L) {
                defaultS.takenTime = defaultS.lastModified
            }
            bindTakenTime(defaultS)
            if (TextUtils.isEmpty(ImageUtils.readExifString(activity, filePath))) {
                binding.propertySinglePhLayout.flashno.visibility = View.GONE
                binding.propertySinglePhLayout.cameraname.visibility = View.GONE
            } else {
                ImageUtils.readExifString(activity, filePath).also { binding.propertySinglePhLayout.cameraname.text = it }
            }
            if (TextUtils.isEmpty(ImageUtils.readExifStringFromPath(activity, filePath))) {
                binding.propertySinglePhLayout.lablefolderPath.visibility = View.GONE
                binding.propertySinglePhLayout.locationval.visibility = View.GONE
            } else {
                ImageUtils.readExifStringFromPath(activity, filePath).also { binding.propertySinglePhLayout.locationval.text = it }
            }
            // The displayed folder is the path with every occurrence of the marker plus the file
            // name removed.
            val path: String = filePath.replace(CommonHelper.decodeString("", "") + fileName, "")
            binding.propertySinglePhLayout.filenamePath.text = wrapValue(path)
        }
    }

    private fun getRequestSize(path: String?, activity: ActivityHost): Point? {
        var requestSize: Point? = null
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(path)
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            requestSize = Point(width ?: 0, height ?: 0)
        } catch (_: Exception) {
        }

        if (requestSize == null) {
            if (path?.contains("content://", ignoreCase = true) == true) {
                try {
                    val pfd: ParcelFileDescriptor? = activity.contentResolver.openFileDescriptor(Uri.parse(path), "")
                    val fd: FileDescriptor? = pfd?.fileDescriptor
                    val mmr2 = MediaMetadataRetriever()
                    mmr2.setDataSource(fd)
                    val width2 = mmr2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    val height2 = mmr2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    requestSize = Point(width2 ?: 0, height2 ?: 0)
                } catch (_: Exception) {
                }
            }
        }
        return requestSize
    }

    /**
     * Binds before showing so the sheet opens filled in. Mode 4 waits for setImages. An exception
     * from super.show() is printed, and the dialog stays hidden.
     */
    override fun show() {
        try {
            if (mode != 4) {
                bindByMode()
            }
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mode 4. Does nothing once the activity is gone. The InstructionsCallback work runs on IO, is
     * disposed when the activity is destroyed, and hands its result to DispatchListener(this, 7)
     * on the main scheduler.
     */
    fun loadFolderStats() {
        if (!CompatUtil.isActivityAlive(activity)) {
            return
        }
        // binding.info is made visible before the asynchronous load starts, so it shows while the
        // result is pending.
        binding.info.rootView.visibility = View.VISIBLE
        val disposable = ObservableCreate(InstructionsCallback(this, 6))
        disposable.subscribeOn(IoScheduler.IO)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(MainScheduler.get())
                .subscribe(DispatchListener(this, 7),
                        ErrorHandlers.IGNORE_ERROR,
                        ErrorHandlers.NO_OP_ACTION)
    }

    /**
     * Shows the bean's current times at once. DispatchingListener(info, 4) then runs on IO, and
     * TaskDispatcher2(12, this, info) receives its result on the main scheduler.
     */
    fun bindTakenTime(info: MediumBean) {
        refreshInfo(info)
        if (disposables == null) {
            disposables = DisposableBag()
        }
        val bag = disposables
        val disposable = ObservableCreate(DispatchingListener(info, 4))
        // The subscription is added to the shared bag. Errors are ignored, so a failed load leaves
        // the values shown by refreshInfo.
        bag!!.add(disposable.subscribeOn(IoScheduler.IO).observeOn(MainScheduler.get()).subscribe(TaskDispatcher2(12, this, info), ErrorHandlers.IGNORE_ERROR, ErrorHandlers.NO_OP_ACTION))
    }

    /** Shows the modified and taken times of [info]; a zero taken time hides its row. */
    fun refreshInfo(info: MediumBean) {
        // lastModified is turned into text and formatted. It is shown even when it is 0, because
        // only the taken-time row has a zero check.
        val created = BuilderUtil.append(StringBuilder(), info.lastModified, "")
        val formatted = DateFormatter2.formatTimestamp(activity, created)
        binding.propertySinglePhLayout.longitudeval.text = formatted
        // Zero hides the taken-time row. A negative value shows the modified time instead, and
        // formatting errors keep the previous text.
        if (info.takenTime == 0L) {
            binding.propertySinglePhLayout.latitude.visibility = View.GONE
            binding.propertySinglePhLayout.latitudeval.visibility = View.GONE
        } else {
            try {
                if (info.takenTime > 0L) {
                    binding.propertySinglePhLayout.latitudeval.text = DateFormatter2.formatTimestamp(activity, "" + info.takenTime)
                } else {
                    DateFormatter2.formatTimestamp(activity, "" + info.lastModified).also { binding.propertySinglePhLayout.latitudeval.text = it }
                }
            } catch (_: Exception) {
            }
        }
    }
}
