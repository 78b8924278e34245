/*
 * Dispatches each value emitted to this Observer to one screen's handler, chosen by the integer f
 * fixed at construction, with t cast to the type that branch expects. Branch 0 treats the value as
 * a pixel offset and animates the scale of a FitHelper activity's composite image group. The other
 * branches cast the value to String, Boolean, a list or a View and hand it to a handler on t,
 * finish t, refresh t, or copy it into a MutableLiveData. If f, t and the value's type don't
 * match, the cast throws ClassCastException, and any f outside 0 to 13 takes the
 * ManageOpenActivity branch.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.editor.support.PrivateDataUtil
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectVideoActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.activity.splash.ManageOpenActivity
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import me.selnotec.imaging.fragment.StickerEditFragment

class EditCallbackObserver(private val t: Any, private val f: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (f) {
            0 -> {
                // A positive value shrinks the image group when it would not fit in the
                // remaining space; a negative value restores its full size.
                val offset = it as Int
                val helper = t as FitHelper
                // A zero offset leaves the group and any running animation untouched.
                if (offset != 0) {
                    val runningAnimator = helper.animator
                    // Cancelling first keeps two animators from writing scale at once; a cancelled
                    // ValueAnimator still calls onAnimationEnd, so its listener snaps the group to
                    // its own target first.
                    if (runningAnimator != null && runningAnimator.isRunning) {
                        runningAnimator.cancel()
                    }
                    val activity = helper.activity
                    val binding = activity.binding
                    val editView = binding.compositeEditView
                    val imageGroup = editView.compositeImageGroup
                    val groupHeight = imageGroup.height
                    var targetScale = 1.0f
                    val startScale: Float
                    if (offset > 0) {
                        val content = activity.findViewById<View>(android.R.id.content)
                        // The height of the content view's first child is the available height;
                        // without such a child it is the sum of the edit view and both bars.
                        val root = if (content is ViewGroup) content.getChildAt(0) as ViewGroup? else null
                        val rootHeight = root?.height
                            ?: (editView.height + binding.topBar.height + binding.bottomBar.height)
                        // Pixels left between the group's bottom edge and the root's bottom.
                        val freeSpace = rootHeight - groupHeight - imageGroup.top
                        if (freeSpace >= offset) {
                            return
                        }
                        val height = imageGroup.height
                        startScale = 1.0f
                        // The scale makes the bottom rise by exactly the shortfall: height 1000,
                        // freeSpace 100, offset 300 gives (100 - 300 + 1000) / 1000 = 0.8, so the
                        // bottom moves up 200 px.
                        targetScale = (freeSpace - offset + height).toFloat() / height
                    } else {
                        // A negative offset animates from the current scale back to targetScale,
                        // which is still 1.0.
                        startScale = imageGroup.scaleX
                    }
                    val endListener = ScaleAnimatorListener2(imageGroup, targetScale)
                    val animatedGroup = editView.compositeImageGroup
                    val pivotX = imageGroup.width / 2.0f
                    val animator = ValueAnimator.ofFloat(startScale, targetScale)
                    animator.setDuration(300L)
                    animatedGroup.pivotX = pivotX
                    // Pivot at top centre, so scaling keeps the top edge fixed and moves only the
                    // bottom, matching the freeSpace calculation.
                    animatedGroup.pivotY = 0.0f
                    animator.addUpdateListener(GroupScaleUpdateListener(animatedGroup))
                    animator.addListener(endListener)
                    animator.start()
                    // Stored so the next offset event can cancel this animation.
                    helper.animator = animator
                }
            }
            1 -> CollageSelectFragment.onEventReceived(t as CollageSelectFragment, it as String)
            2 -> EditSelectFragment.onCacheKeyEvent(t as EditSelectFragment, it as String)
            3 -> ArrangeDeleteListActivity.onEventReceived(t as ArrangeDeleteListActivity, it as String)
            4 -> (t as LockerEnterActivity).finish()
            5 -> FunctionSelectionActivity.onFunctionSelected(t as FunctionSelectionActivity, it as String)
            6 -> SelectVideoActivity.onEventReceived(t as SelectVideoActivity, it as String)
            7 -> SetEmailActivity.onResult(t as SetEmailActivity, it as Boolean)
            8 -> {
                SelectVideoListFragment.reload(t as SelectVideoListFragment)
            }
            9 -> {
                val model = t as BaseEditModeModel
                // Flags private data for refresh and stamps the time before the model reloads its
                // selection.
                PrivateDataUtil.needRefresh = true
                PrivateDataUtil.lastRefreshTime = System.currentTimeMillis()
                model.refreshSelection()
            }
            10 -> CoverListActivity.onBackResult(t as CoverListActivity, it as String)
            11 -> {
                val text = it as String
                (t as StickerEditFragment).viewBinding.editText.setText(text)
            }
            12 -> (t as androidx.lifecycle.MutableLiveData<Any?>).value = it
            13 -> CleanBigFileListActivity.notifyFileSelect(t as CleanBigFileListActivity, it as MutableList<ImageBean>)
            else -> ManageOpenActivity.handleViewClick(t as ManageOpenActivity, it as View?)
        }
    }
}
