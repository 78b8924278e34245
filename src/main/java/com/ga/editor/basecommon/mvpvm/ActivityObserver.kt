/*
 * Forwards change notifications to a single receiver. The integer type fixed at construction picks
 * the branch that runs. Each branch casts the untyped target and the emitted data to the types it
 * expects, then calls into that object or a static helper on its class. If the target and type do
 * not match, the cast throws a ClassCastException, and the non-null assertions throw on a null
 * target. Any type outside 0 to 11 falls to the else branch, which treats the target as a cover
 * list and the data as a list of images.
 */
package com.ga.editor.basecommon.mvpvm

import androidx.lifecycle.Observer
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceLastBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.story.manager.ObtainTakenTimeListAction
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import app.logging.Logger2

/**
 * The target is held as Any? so one observer class can serve every receiver type; each branch does
 * its own cast.
 */
class ActivityObserver(private val target: Any?, private val type: Int) :
    Observer<Any> {
    override fun onChanged(data: Any) {
        when (type) {
            // Type 0 ignores the data and only closes the activity.
            0 -> (target as BaseActivity<*, *, *>?)!!.finish()

            // Type 1 expects a Boolean and passes it straight to the fragment's loading indicator.
            1 -> (target as BaseFragment<*, *, *>?)!!.showLoading(
                data as Boolean
            )

            2 -> {
                val str = data as String
                // The editor activity is finished only when hasPendingResult is true; otherwise
                // this notification has no visible effect.
                val editorActivity: EditorActivity?
                editorActivity = target as EditorActivity?
                if (editorActivity!!.hasPendingResult) {
                    editorActivity.finish()
                }
            }
            3 -> (target as EditorCollageActivity?)!!.clearLookupImageCache(
                data as String
            )
            // Types 4 and 5 hand both receiver and payload to static helpers on the receiver's own
            // class instead of calling an instance method.
            4 -> CollageSelectContainerFragment.onSelectItemEvent(
                (target as CollageSelectContainerFragment?)!!,
                data as ReplaceLastBean
            )

            5 -> EditorSelectFileActivity.forwardResetToRecent(
                (target as EditorSelectFileActivity?)!!,
                data as String
            )

            // Types 6 and 7 pass the target without the non-null assertion, so a null receiver
            // reaches the helper as null instead of failing here.
            6 -> SendEmailActivity.onFinishEvent(target as SendEmailActivity?, data as String)
            7 -> SetEmailActivity.onEmailEvent(target as SetEmailActivity?, data as String)
            8 -> SetEmailFragment.onToggleEvent((target as SetEmailFragment?)!!, data as Boolean)
            9 -> {
                val story = data as ImageStory
                val storyExtra: String = StoryManageContentActivity.storyExtra
                // The story is assigned to the activity before the action is built, so the action
                // receives the same story that was just stored. Its material list is copied into a
                // new ArrayList for the action.
                val storyManageContentActivity = target as StoryManageContentActivity?
                storyManageContentActivity!!.story = story


                StoryManageContentActivity.sendManageAction(storyManageContentActivity,
                    ObtainTakenTimeListAction(
                        storyManageContentActivity,
                        ArrayList(story.materialList),
                        storyManageContentActivity.story,
                        false
                    )
                )
            }
            // Type 10 does not read the Boolean's value: after logging, it always advances the
            // home dialog helper to its next dialog.
            10 -> {
                val bln = data as Boolean
                val welcomeDialogKey: String = HomeDialogHelper.welcomeDialogKey

                Logger2.d(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                (target as HomeDialogHelper?)!!.showNextDialog()
            }
            11 -> {
                val str = data as String
                val defaultValue: Int = EditModeModel.defaultFlag

                // Type 11 acts only while the model is resumed. It resets edit-mode visibility
                // with an empty string, notifies the action callback, and then logs a message to
                // Firebase.
                val editModeModel = target as EditModeModel?
                if (editModeModel!!.isResumed) {
                    editModeModel.updateEditModeVisibility("")
                    editModeModel.notifyActionCallback()
                    FirebaseUtil.logMessage(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }
            }
            else -> CoverListActivity.onCoversLoaded(
                (target as CoverListActivity?)!!,
                data as List<ImageBean?>
            )
        }
    }

}
