/*
 * Shows one story image in the story preview pager. The binding and bean are obtained lazily
 * through invoker helpers. onViewCreated covers the page with the activity's cached bitmap when
 * its path matches, and starts a Glide load into the subsampling scale view.
 * StoryImageLoadListener removes that cover once the load is ready, provided onResume has run.
 * onResume sets the resumed flag, logs an analytics event once per new path when the activity's
 * page value matches, and sends the bare file name to the activity title.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import com.bumptech.glide.request.RequestOptions
import app.base.BaseApplication
import app.base.BaseFragment2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import app.image2.SubsamplingImageTarget
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerLazyProvider
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewStoryImageBinding
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class StoryImageFragment : BaseFragment2() {

   /**
    * The binding is created on first access without synchronisation, so it must only be touched
    * from the main thread, as the lifecycle callbacks and the Glide listener are.
    */
   val binding: FragmentPreviewStoryImageBinding by lazy(LazyThreadSafetyMode.NONE) { LockerLazyProvider(this, 5).invoke() as FragmentPreviewStoryImageBinding }
   private val bean: StoryManageBean by lazy { ActionInvoker(this, 5).invoke() as StoryManageBean }

   /**
    * StoryImageLoadListener reads this flag; nothing here resets it, so it stays true after the
    * first onResume.
    */
   var resumed: Boolean = false

   /**
    * Holds the paths already seen in onResume, so the analytics check runs at most once per path
    * for this fragment instance.
    */
   private val shownPaths = HashSet<String>()

   var previewActivity: StoryManagePreviewActivity? = null

   init {
      arrayListOf(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View? {
      return binding.root
   }

   override fun onDestroyView() {
      try {
         // Recycling releases the scale view's bitmaps; any throwable is printed and swallowed so
         // that super.onDestroyView still runs.
         binding.scaleImage.recycle()
      } catch (e: Throwable) {
         e.printStackTrace()
      }

      super.onDestroyView()
   }

   override fun onResume() {
      super.onResume()
      resumed = true
      val path = bean.imagePath
      if (!shownPaths.contains(path)) {
         shownPaths.add(path)
         previewActivity?.let {
            if (it.pageLazy.value == CommonHelper.decodeString("", "")) {
               AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            }
         }
      }
      previewActivity?.let {
         val path = bean.imagePath
         // file name without directory and extension
         val parts = Pattern.compile("./").split(path)
         var display = ""
         try {
            // For example, "/sd/dir/photo.jpg" splits last into "photo.jpg", and the dot split
            // then gives "photo". If splitting throws, the title stays empty.
            display = parts[parts.size - 1]
            display = Pattern.compile("\\.").split(display)[0]
         } catch (e: Exception) {
         }
         it.setTitleText(display)
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val imageView = binding.scaleImage
      CommonHelper.decodeString("", "")
      val imagePath = bean
      val fragment = this
      // Runs subScaleImageSetting in lifecycleScope, so the work is tied to the fragment's
      // lifecycle.
      this.lifecycleScope.launch {
          subScaleImageSetting(fragment, imagePath, imageView)
      }
      binding.secondImage.visibility = View.VISIBLE
      // The cover shows the cached bitmap only when the pair's first element equals this bean's
      // non-empty path; otherwise it receives null.
      binding.secondImage.setImageBitmap(
         imagePath.imagePath?.takeIf { it.isNotEmpty() }?.let {
            (activity as? StoryManagePreviewActivity)?.getAnimationHelper()?.cachedTarget?.takeIf { p->
               p.first == it
            }?.second
         }
      )
      BaseApplication.getInstance().let { app ->
          val requestOptions = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).priority(Priority.IMMEDIATE).dontTransform()
          // Glide is given the application context, so the request is not bound to this fragment's
          // lifecycle.
          Glide.with(app).load(imagePath.imagePath).apply(
                requestOptions
             ).listener(StoryImageLoadListener(this)).into(SubsamplingImageTarget((binding.scaleImage)))
      }
      binding.scaleImage.setOnClickListener(GuideClickListener(this, 12))
      binding.firstImage.setOnClickListener(ClickHandler(this, 14))
   }


}
