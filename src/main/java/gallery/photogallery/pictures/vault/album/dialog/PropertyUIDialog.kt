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
import format.NumberAppender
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
import media.MediaFormats
import app.dispatch5.PathUtil
import app.data.model.AlbumInfo
import schedulers.IoScheduler
import app.editor.support.PrivateDataUtil
import app.dispatch10.DispatchAdapter
import mainthread.MainScheduler

class PropertyUIDialog(@JvmField val activity: ActivityHost, @JvmField var mode: Int) : BaseBottomSheetHideNavigationDialog<PropertyFoldLayoutBinding>(activity as Context) {
    @JvmField
    var info: AlbumInfo? = null
    @JvmField
    var multiSelect = false
    @JvmField
    var images: List<ImageBean>? = ArrayList()

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun wrapValue(value: String?): String? {
            return value?.let { val key = CommonHelper.decodeString("", "") + it + CommonHelper.decodeString("", ""); key }
        }
    }

    init {
        if (CompatUtil.isActivityAlive(activity)) {
            when (mode) {
                1, 3 -> {
                    binding.mulLayout.container.visibility = View.VISIBLE
                    binding.mulLayout.pathLabel.visibility = if (multiSelect) View.VISIBLE else View.GONE
                    binding.mulLayout.pathText.visibility = if (multiSelect) View.VISIBLE else View.GONE
                    binding.fileLayout.container.visibility = View.GONE
                    binding.statsLayout.container.visibility = View.GONE
                    binding.albumLayout.container.visibility = View.GONE
                }
                2 -> {
                    binding.mulLayout.container.visibility = View.GONE
                    binding.fileLayout.container.visibility = View.GONE
                    binding.statsLayout.container.visibility = View.GONE
                    binding.albumLayout.container.visibility = View.VISIBLE
                }
                4 -> {
                    binding.mulLayout.container.visibility = View.GONE
                    binding.fileLayout.container.visibility = View.GONE
                    binding.statsLayout.container.visibility = View.VISIBLE
                    binding.albumLayout.container.visibility = View.GONE
                }
                5 -> {
                    binding.mulLayout.container.visibility = View.GONE
                    binding.fileLayout.container.visibility = View.VISIBLE
                    binding.statsLayout.container.visibility = View.GONE
                    binding.albumLayout.container.visibility = View.GONE
                }
                6 -> {
                    binding.mulLayout.container.visibility = View.GONE
                    binding.fileLayout.container.visibility = View.GONE
                    binding.statsLayout.container.visibility = View.GONE
                    binding.albumLayout.container.visibility = View.GONE
                    binding.pathLayout.container.visibility = View.VISIBLE
                }
            }
            binding.fileLayout.lockIcon.setOnClickListener(GuideClickListener(this, 23))
            binding.statsLayout.lockIcon.setOnClickListener(ClickHandler(this, 23))
            binding.albumLayout.lockIcon.setOnClickListener(ClickListener(this, 1))
            binding.mulLayout.lockIcon.setOnClickListener(ClickListener(this, 0))
            binding.pathLayout.lockIcon.setOnClickListener(DispatchingClickListener(this, 11))
        }
    }

    fun bindByMode() {
        try {
            when (mode) {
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
        binding.mulLayout.countText.text = "" + (info!!.mediaCount)
        if (multiSelect) {
            binding.mulLayout.pathText.visibility = View.VISIBLE
            binding.mulLayout.pathLabel.visibility = View.VISIBLE
            binding.mulLayout.pathText.text = PathUtil.getParentPath(images!![0].imageBean.path)
        }
        if (mode == 7 || mode == 9 || mode == 8) {
            binding.mulLayout.pathText.visibility = View.GONE
            binding.mulLayout.pathLabel.visibility = View.GONE
        }
        if (info != null) {
            binding.mulLayout.nameText.text = info!!.name
            binding.mulLayout.lockIcon.setBackgroundResource(if (info!!.isPrivate) R.drawable.toggle_on else R.drawable.toggle_off)
        }
        if (ListUtil.isNotEmpty(images)) {
            binding.mulLayout.itemsText.text = if (multiSelect) MultiHandler.appendToBuilder(info!!.totalCount, "", StringBuilder()) else "" + images!!.size
        } else {
            binding.mulLayout.itemsText.text = CommonHelper.decodeString("", "")
        }
    }

    fun bindAlbumInfo() {
        if (info == null) return
        binding.albumLayout.countText.text = "" + (info!!.mediaCount)
        val albumInfo = info ?: return
        if (albumInfo.showPath) {
            binding.albumLayout.pathText.text = albumInfo.folderPath
        }
        binding.albumLayout.lockIcon.setBackgroundResource(if (info!!.isPrivate) R.drawable.toggle_on else R.drawable.toggle_off)
        val albumInfo2 = info ?: return
        if (albumInfo2.mediaCount >= 1) {
            val albumInfo3 = info ?: return
            if (albumInfo3.showPath) {
                binding.albumLayout.pathText.visibility = View.VISIBLE
                binding.albumLayout.pathLabel.visibility = View.VISIBLE
            } else {
                binding.albumLayout.pathText.visibility = View.GONE
                binding.albumLayout.pathLabel.visibility = View.GONE
            }
            val albumInfo4 = info ?: return
            if (TextUtils.isEmpty(albumInfo4.path)) {
                val albumInfo5 = info ?: return
                albumInfo5.path = PathUtil.getParentPath(images!![0].imageBean.path)
            }
            binding.albumLayout.pathText.text = wrapValue(info!!.path)
        } else {
            binding.albumLayout.pathText.visibility = View.GONE
            binding.albumLayout.pathLabel.visibility = View.GONE
            binding.albumLayout.pathText.text = wrapValue(info!!.path)
        }
        if (ListUtil.isNotEmpty(images)) {
            binding.albumLayout.itemsText.text = "" + info!!.totalCount
        } else {
            binding.albumLayout.itemsText.text = CommonHelper.decodeString("", "")
        }
        binding.albumLayout.nameText.text = info!!.name
    }

    fun bindPathInfo() {
        val binding = binding
        binding.pathLayout.titleText.text = info!!.title
        if (info!!.isPrivate) {
            binding.pathLayout.lockIcon.setBackgroundResource(R.drawable.toggle_on)
            val privateDir: String = PrivateMediaMover.getPrivateDir().absolutePath
            val privateDestPath: String = if (info!!.fullPath.contains(PrivateMediaMover.getPrivateDir().absolutePath)) {
                PrivateMediaMover.getPrivateDir().absolutePath
            } else {
                privateDir
            }
            binding.pathLayout.pathText.text = wrapValue(privateDestPath)
        } else {
            binding.pathLayout.lockIcon.setBackgroundResource(R.drawable.toggle_off)
            binding.pathLayout.pathText.text = wrapValue(MediaFileUtils.getParentDir(info!!.path))
        }
        if (ListUtil.isNotEmpty(images)) {
            binding.pathLayout.countText.text = "" + images!!.size
        } else {
            binding.pathLayout.countText.text = CommonHelper.decodeString("", "")
        }
        binding.pathLayout.nameText.text = info!!.name
        if (info!!.isPrivate) {
            binding.pathLayout.dateText.text = info!!.dateText
            binding.pathLayout.lockIcon.setBackgroundResource(R.drawable.toggle_on)
        } else {
            binding.pathLayout.lockIcon.setBackgroundResource(R.drawable.toggle_off)
            var newTime: Long = File(info!!.path).lastModified()
            if (newTime == 0L) {
                // static access kept for its initialisation side effect
                PrivateDataUtil.pathToName
                newTime = AppDatabase.Holder.instance.mediumDao().getLastModified(info!!.path)
            }
            val formated = DateFormatter2.format(activity, "" + newTime)
            binding.pathLayout.dateText.text = formated
        }
    }

    fun bindFileInfo() {
        if (ListUtil.isEmpty(images)) return
        val defaultS = images!![0].imageBean
        if (PathUtil.isVaultFile(images!![0].imageBean.path)) {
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
                val wh = "(" + Math.round(width * height / 1E06F * 10) / 10.0F + ""
                val size = "$width$height"
                val resolution = "$size $wh"
                if (TextUtils.isEmpty(resolution)) {
                    binding.fileLayout.resolutionLabel.visibility = View.GONE
                    binding.fileLayout.resolutionText.visibility = View.GONE
                } else {
                    binding.fileLayout.resolutionText.text = resolution
                }
            }
            binding.fileLayout.lockIcon.setBackgroundResource(R.drawable.toggle_on)
            val createdTime = DateFormatter2.format(BaseApplication.getInstance(), "" + images!![0].imageBean.lastModified)
            binding.fileLayout.sizeText.text = MediaFileUtils.formatSize(f.length())
            binding.fileLayout.pathText.text = wrapValue(filePath2.replace(CommonHelper.decodeString("", "") + filePaths, ""))
            binding.fileLayout.modifiedText.text = createdTime
            binding.fileLayout.fileNameText.text = fileName
            if (images!![0].imageBean.takenTime == 0L) {
                images!![0].imageBean.takenTime = images!![0].imageBean.lastModified
            }
            if (images!![0].imageBean.takenTime == 0L) {
                binding.fileLayout.takenLabel.visibility = View.GONE
                binding.fileLayout.takenText.visibility = View.GONE
            } else {
                val meta = ""
                try {
                    if (TextUtils.isEmpty(meta)) {
                        if (images!![0].imageBean.takenTime > 0) {
                            binding.fileLayout.takenText.text = DateFormatter2.format(BaseApplication.getInstance(), "" + images!![0].imageBean.takenTime)
                        } else {
                            DateFormatter2.format(BaseApplication.getInstance(), "" + images!![0].imageBean.lastModified).also { binding.fileLayout.takenText.text = it }
                        }
                    } else {
                        val formatDateTime = DateTimeUtil.parseTime(meta)
                        binding.fileLayout.takenText.text = DateFormatter2.format(BaseApplication.getInstance(), "" + formatDateTime)
                    }
                } catch (_: Exception) {
                }
            }

            if (TextUtils.isEmpty(ImageUtils.getCameraInfo(activity, filePath2))) {
                binding.fileLayout.cameraLabel.visibility = View.GONE
                binding.fileLayout.cameraText.visibility = View.GONE
            } else {
                ImageUtils.getCameraInfo(activity, filePath2).also { binding.fileLayout.cameraText.text = it }
            }

            if (TextUtils.isEmpty(ImageUtils.getLocationInfo(activity, filePath2))) {
                binding.fileLayout.locationLabel.visibility = View.GONE
                binding.fileLayout.locationText.visibility = View.GONE
            } else {
                ImageUtils.getLocationInfo(activity, filePath2).also { binding.fileLayout.locationText.text = it }
            }
        } else {
            var filePath = defaultS.originalPath
            if (!TextUtils.isEmpty(filePath) && !filePath.contains(CommonHelper.decodeString("", ""))) {
                filePath = defaultS.path
                ObservableCreate(PropertyDbTask(filePath, 0)).subscribeOn(IoScheduler.IO).subscribe(DispatchAdapter(24), com.applovin.impl.mediation.ads.c_2(23), ErrorHandlers.NO_OP_ACTION)
            }
            val f: File
            if (TextUtils.isEmpty(defaultS.originalPath)) {
                filePath = BuilderUtil.append(StringBuilder(), defaultS.path, "")
            }
            val fileName = MediaFileUtils.getFileName(filePath)
            f = File(filePath)
            // static access kept for its initialisation side effect
            MediaFormats.extensions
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
            val wh = PointUtil.toSizeText(requestSize)
            binding.fileLayout.titleText.text = CompatUtil.getStringForContext(R.string.size, activity)
            binding.fileLayout.lockIcon.setBackgroundResource(R.drawable.toggle_off)
            if (TextUtils.isEmpty(wh)) {
                binding.fileLayout.resolutionLabel.visibility = View.GONE
                binding.fileLayout.resolutionText.visibility = View.GONE
            } else {
                binding.fileLayout.resolutionText.text = wh
            }
            val tempPath: String = f.path
            var newValue: Long = MediaFileUtils.getFileSize(activity, tempPath)
            if (newValue <= 0L) {
                newValue = 0L
            }
            val formated1 = MediaFileUtils.formatSize(newValue)
            binding.fileLayout.sizeText.text = formated1
            binding.fileLayout.fileNameText.text = fileName
            if (defaultS.takenTime == 0L) {
                defaultS.takenTime = defaultS.lastModified
            }
            bindTakenTime(defaultS)
            if (TextUtils.isEmpty(ImageUtils.getCameraInfo(activity, filePath))) {
                binding.fileLayout.cameraLabel.visibility = View.GONE
                binding.fileLayout.cameraText.visibility = View.GONE
            } else {
                ImageUtils.getCameraInfo(activity, filePath).also { binding.fileLayout.cameraText.text = it }
            }
            if (TextUtils.isEmpty(ImageUtils.getLocationInfo(activity, filePath))) {
                binding.fileLayout.locationLabel.visibility = View.GONE
                binding.fileLayout.locationText.visibility = View.GONE
            } else {
                ImageUtils.getLocationInfo(activity, filePath).also { binding.fileLayout.locationText.text = it }
            }
            val path: String = filePath.replace(CommonHelper.decodeString("", "") + fileName, "")
            binding.fileLayout.pathText.text = wrapValue(path)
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

    fun loadFolderStats() {
        if (!CompatUtil.isActivityAlive(activity)) {
            return
        }
        val disposable = ObservableCreate(InstructionsCallback(this, 6))
        disposable.subscribeOn(IoScheduler.IO)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(MainScheduler.get())
                .subscribe(DispatchListener(this, 7),
                        ErrorHandlers.IGNORE_ERROR,
                        ErrorHandlers.NO_OP_ACTION)
    }

    fun bindTakenTime(info: MediumBean) {
        val created = NumberAppender.append(StringBuilder(), info.lastModified, "")
        val formatted = DateFormatter2.format(activity, created)
        binding.fileLayout.modifiedText.text = formatted
        if (info.takenTime == 0L) {
            binding.fileLayout.takenLabel.visibility = View.GONE
            binding.fileLayout.takenText.visibility = View.GONE
        } else {
            try {
                if (info.takenTime > 0L) {
                    binding.fileLayout.takenText.text = DateFormatter2.format(activity, "" + info.takenTime)
                } else {
                    DateFormatter2.format(activity, "" + info.lastModified).also { binding.fileLayout.takenText.text = it }
                }
            } catch (_: Exception) {
            }
        }
        if (disposables == null) {
            disposables = DisposableBag()
        }
        val bag = disposables
        val disposable = ObservableCreate(DispatchingListener(info, 4))
        bag!!.add(disposable.subscribeOn(IoScheduler.IO).observeOn(MainScheduler.get()).subscribe(TaskDispatcher2(12, this, info), com.applovin.impl.mediation.ads.c_2(23), ErrorHandlers.NO_OP_ACTION))
    }
}
