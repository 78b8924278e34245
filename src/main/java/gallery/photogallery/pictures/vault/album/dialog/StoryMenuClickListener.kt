/*
 * Handles a tap on one row of the story popup menu by reading that row's title resource and acting
 * on the story held by the popup's activity. One row opens the cover-and-share screen, and another
 * opens the content manager. Two others first send the view model an
 * OnPauseAndOnResumeAction(true): one then opens a title-editing dialog, and the other shows a
 * delete dialog with its buttons and callbacks wired up. Each handled row logs analytics events,
 * and whatever the row, the popup is then flagged hidden and dismissed.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import app.data.model.MenuItem2
import app.analytics.AnalyticsLogger
import click.ClickListener
import com.ga.editor.basecommon.baseUtil.SystemUtil
import app.query.QueryDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.story.OnPauseAndOnResumeAction
import gallery.photogallery.pictures.vault.album.activity.story.StoryDeleteCallback
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerListener
import gallery.photogallery.pictures.vault.album.activity.story.StoryUtils
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener

class StoryMenuClickListener(
    val holder: StoryPopupMenu,
    val position: Int
) : ClickListener() {
    override fun onClick(v: View?) {
        // The position is fixed when the listener is built, so a click reads whatever item sits at
        // that index in holder.items at that moment; the cast fails if that item is not a
        // MenuItem2.
        val itemId = (holder.items[position] as MenuItem2).titleRes
        val activity = holder.activity
        // An id matching none of the branches does nothing here but still closes the popup at the
        // end.
        when (itemId) {
            2131886440 -> {
                StoryCoverSetAndSharePathActivity.StoryStarter.start(
                    activity,
                    activity.imageStory!!,
                    CommonHelper.decodeString("", "")
                )
                AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            }

            2131886454 -> {
                activity.storyViewModel.sendAction(OnPauseAndOnResumeAction(true))
                val titleHelper = ModifyStoryTitleHelper(
                    activity.imageStory!!,
                    activity,
                    QueryDispatcher(25)
                )
                // Both listeners are attached before show(), so they are already in place for the
                // first confirm or dismiss.
                titleHelper.confirmListener = StoryPlayerListener(activity, 1)
                titleHelper.dismissListener = StoryDeleteCallback(activity, 4)
                titleHelper.dialog.show()
                SystemUtil.hideSystemUi(titleHelper.dialog.window)
                SystemUtil.clearWindowFlag(titleHelper.dialog.window)
                AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
                AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            }

            2131886845 -> {
                StoryManageContentActivity.StoryStarter.start(
                    activity,
                    activity.imageStory!!,
                    activity.imageStoryBean!!,
                    CommonHelper.decodeString("", "")
                )
                AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            }

            2131886385 -> {
                activity.storyViewModel.sendAction(OnPauseAndOnResumeAction(true))
                CommonHelper.decodeString("", "")
                val dialog = DeleteForStoryManageDialog(activity)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setOnDismissListener(MultiCaseDismissListener(dialog, 0))
                dialog.binding?.apply {
                    positiveButton.setOnClickListener(DispatchingClickListener(dialog, 4))
                    negativeButton.setOnClickListener(ClickActionRouter(dialog, 17))
                }
                dialog.storyModel = StoryDeleteCallback(activity, 2)
                dialog.storyCallback = StoryDeleteCallback(activity, 1)
                dialog.show()
                // When imageStory is null the count falls back to 0. The formatted result is
                // appended to the event name, so a suffix s logs as "delete_show_" followed by s.
                val count = activity.imageStory?.storyId ?: 0
                val suffix = StoryUtils.formatNumberWithDashes(count)
                AnalyticsLogger.logMemory("delete_show_" + suffix)
                AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            }
        }
        // This runs after every branch, including unmatched ids. If popupWindow is null, only the
        // flag changes.
        holder.isShowing = false
        holder.popupWindow?.dismiss()
    }
}
