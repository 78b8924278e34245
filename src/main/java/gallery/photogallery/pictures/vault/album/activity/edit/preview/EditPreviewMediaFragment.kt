/*
 * Shows one media item for the edit preview. onCreate reads an ImageBean and a position from the
 * arguments, and onViewCreated starts initPreviewImage. That method reads the EXIF orientation and
 * the file extension off the main thread, sets up the subsampling view with a rotation-aware tile
 * decoder, then loads the path either directly or through Glide. A load error records the position
 * in the activity-scoped EditPreviewViewModel and lays a placeholder over the image. Taps on the
 * image or the placeholder flip that same view model's isLoading flag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.base.BaseApplication
import app.image2.SubsamplingImageTarget
import app.ui.fragment2.BaseToolbarFragment
import app.dispatch5.MediaPaths

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.baseUtil.StringUtil

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.preview.vm.EditPreviewViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.databinding.FragmentPhotoEditPreviewBinding
import gallery.photogallery.pictures.vault.album.utils.ImageUtils
import gallery.photogallery.pictures.vault.album.utils.setInvisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override initPreviewImage and createPlaceholder, while the layout and
 * view lifecycle methods stay final.
 */
open class EditPreviewMediaFragment : BaseToolbarFragment() {

    final override fun getLayoutId(): Int = R.layout.fragment_photo_edit_preview
    lateinit var binding: FragmentPhotoEditPreviewBinding

    /**
     * Index passed in through the arguments and added to the shared view model's pendingItems when
     * loading fails.
     */
    var position = 0
    /**
     * Assigned in onCreate, so it must not be read before then.
     */
    lateinit var bean: ImageBean

    /**
     * Scoped to this fragment, so it is a different instance from the activity-scoped
     * EditPreviewViewModel fetched in onLoadError and setFullScreenToggle.
     */
    private val viewModelHolder: EditPreviewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt(POSITION_ARG, 0) ?: 0
        // A missing argument yields a fresh ImageBean instead of null.
        bean = arguments?.get(IMAGE_ARG) as ImageBean? ?: ImageBean()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The base class inflates getLayoutId(), and binding wraps that view so it is ready before
        // onViewCreated runs.
        binding = FragmentPhotoEditPreviewBinding.bind(view)
        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentPhotoEditPreviewBinding.bind(view)
        initPreviewImage()
    }

    open fun initPreviewImage() {
        val context = requireContext()
        // Used later as the minimum tile DPI for the subsampling view.
        val targetDpi = MediaPaths.getTargetDensity(context)
        val path = bean.imageBean.path ?: ""
        // Only onLoadError does any work here, and the other callbacks are left empty.
        val onImageEventListener2 = object : SubsamplingScaleImageView.ImageEventListener {
            override fun onRotationChanged(width: Int) {}
            override fun onSingleDragging(progress: Float, loaded: Boolean) {}
            override fun onFingerDownChanged(isMainImage: Boolean) {}
            override fun onScaleChanged(
                center: PointF,
                minScale: Float,
                maxScale: Float
            ) {}

            // Replaces the image that failed to load with a clickable placeholder
            override fun onLoadError(e: Exception) {
                // Does nothing if the fragment has no activity by the time the error arrives.
                activity?.let { islet ->
                    val viewModel = ViewModelProvider(islet).get(EditPreviewViewModel::class.java)
                    // Because of the activity scope, anything sharing this activity's view model
                    // can see which positions failed.
                    viewModel.pendingItems.add(position)
                    val dm = islet.resources.displayMetrics
                    // A solid drawable the size of the screen replaces the failed image so the
                    // view has something to draw.
                    val colorDrawable = GradientDrawable().apply {
                        setColor(
                            islet.resources.getColor(
                                R.color.keyboard_text_color,
                                islet.theme
                            )
                        )
                        setSize(
                            dm.widthPixels,
                            dm.heightPixels
                        )
                    }
                    binding.imageView.setImage(colorDrawable)
                    binding.imageView.setInvisible()
                    val clp = ConstraintLayout(islet)
                    clp.setBackgroundResource(R.color.keyboard_text_color)
                    val layoutParams = android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Added after the existing children, so it draws above them and covers the
                    // whole container.
                    binding.container.addView(clp, layoutParams)
                    val imageView = ImageView(islet).apply {
                        // This id lets the ConstraintSet below address the placeholder view.
                        id = R.id.zBuffer;
                        // With CENTER scaling, the icon is drawn at the fixed intrinsic size that
                        // FixedSizeDrawable reports.
                        createPlaceholder(islet)?.let { setImageDrawable(it) }
                        scaleType = ImageView.ScaleType.CENTER
                        setBackgroundResource(R.color.hintTextColor)
                    }
                    clp.addView(imageView)
                    // The overlay takes its own taps, so full-screen toggling still works after an
                    // error.
                    clp.setOnClickListener { setFullScreenToggle() }
                    // The set is cloned after the child is added, then pins the placeholder to all
                    // four parent edges with match-constraint width and height so the dimension
                    // ratio decides its size.
                    val set = ConstraintSet();
                    set.clone(clp)
                    set.setDimensionRatio(R.id.zBuffer, StringDecoder.decode("", ""))
                    set.connect(R.id.zBuffer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    set.connect(R.id.zBuffer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    set.connect(R.id.zBuffer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(R.id.zBuffer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.constrainWidth(R.id.zBuffer, ConstraintSet.MATCH_CONSTRAINT)
                    set.constrainHeight(R.id.zBuffer, ConstraintSet.MATCH_CONSTRAINT)
                    set.applyTo(clp)
                }
            }

            override fun onReady() {}
        }
        // Registered before the coroutine starts any load, so an early failure still reaches the
        // listener.
        binding.imageView.setOnImageEventListener2(onImageEventListener2)

        binding.imageView.setOnClickListener { setFullScreenToggle() }
        lifecycleScope.launch {
            // Reading EXIF and the extension touches the file, so it runs on the IO dispatcher,
            // and the view calls after it resume on lifecycleScope's main dispatcher. If the
            // context is gone, the orientation is 0.
            val (orientation, extension) = withContext(Dispatchers.IO) {
                val orientation = this@EditPreviewMediaFragment.context?.let { ImageUtils.readExifOrientation(it, path) } ?: 0
                val extension = MediaFileUtils.getImageExtension(path)
                Pair(orientation, extension)
            }

            // EXIF orientation to rotation in degrees
            val angleRotate = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // Any orientation other than the three rotations gives angle 0. This includes the flip
            // values and the 0 from a missing context, while the raw orientation still reaches the
            // factory as its flip argument.
            val decoderFactory = TileDecoderFactory(angleRotate, orientation, path)
            binding.imageView.apply {
                // These settings are applied before any image is set, so the decoder factory and
                // scale limits are in effect for the first load.
                setMinimumTileDpi(targetDpi)
                background = ColorDrawable(Color.TRANSPARENT)
                setBitmapDecoderFactory(decoderFactory)
                setMaxScale(2.0f)
                setMaxLimitScale(10.0f)
                setFingerRotationEnabled(false)
                setOneToOneZoomEnabled(false)
            }

            val imageExtension = extension!!
            binding.imageView.setImageDegree(angleRotate)
            // When the bean has no path, nothing is loaded, but the listener and view settings
            // stay in place.
            bean.imageBean?.path?.let { imagePath ->
                if (!imageExtension.contains(StringDecoder.decode("", "")) &&
                    !imageExtension.contains(StringDecoder.decode("", ""))
                ) {
                    // Files whose extension contains neither marker go straight to the view's own
                    // loadImage.
                    binding.imageView.loadImage(imagePath, false)
                } else {
                    val sourcePath = bean.imageBean.path
                    // The key is built from the path by StringUtil.appendFileTime, which
                    // TileDecoderFactory also does, so both loading routes identify the file the
                    // same way.
                    val signature = ObjectKey(StringUtil.appendFileTime(sourcePath ?: ""))

                    // Glide is given the application as its context, so the request is not bound
                    // to this fragment's lifecycle. The memory cache is skipped, and only the
                    // decoded resource is kept on disk.
                    Glide.with(BaseApplication.getInstance())
                        .`as`(
                            Drawable::class
                                .java
                        )
                        .signature(signature)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(
                            DiskCacheStrategy.RESOURCE
                        )
                        .load(imagePath)
                        .into(
                            SubsamplingImageTarget(binding.imageView)
                        )
                }
            }
        }
    }

    /**
     * Works through the activity-scoped view model, so every fragment of the same activity toggles
     * one shared flag.
     */
    fun setFullScreenToggle() {
        val activity = activity ?: return
        val viewModel = ViewModelProvider(activity).get(EditPreviewViewModel::class.java)
        // true becomes false and false becomes true, while a null value stays null because of the
        // safe call.
        val shouldShow = viewModel.isLoading.value?.not()
        viewModel.isLoading.value = shouldShow
    }

    companion object {
        @JvmField
        val IMAGE_ARG = StringDecoder.decode("", "")
        @JvmField
        val POSITION_ARG = StringDecoder.decode("", "")


        /**
         * Fills the arguments of the fragment it is given rather than creating one. Call it before
         * the fragment is added so that onCreate can read the bean and the position.
         */
        fun newInstance(
            fragment: EditPreviewMediaFragment,
            bean: ImageBean,
            position: Int
        ) {
            val bundle = Bundle()
            bundle.putSerializable(
                StringDecoder.decode("", ""),
                bean
            )
            bundle.putInt(
                StringDecoder.decode("", ""),
                position
            )
            fragment.arguments = bundle
        }
    }

    /**
     * Wraps ic_23 in a FixedSizeDrawable of 89 dp. At density 2.0 that is 178 px, since
     * applyDimension multiplies dp by density and toInt truncates.
     */
    open fun createPlaceholder(activity: FragmentActivity): Drawable? {
        val base = ResourcesCompat.getDrawable(
            activity.resources,
            R.drawable.ic_23,
            activity.theme
        )
        val sizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            89f,
            activity.resources.displayMetrics
        ).toInt()
        return FixedSizeDrawable(
            base,
            sizePx
        )
    }
}
