package gallery.photogallery.pictures.vault.album.activity.edit

import base.UnitValue
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

/**
 * One no-argument action whose mode picks the operation on the coordinator's activity. Each
 * non-gate mode returns UnitValue, while mode 1 returns a Boolean, so callers of that mode must
 * read the result as a Boolean.
 */
internal class EditOperateActions(
    private val coord: EditOperateCoordinator,
    private val mode: Int
) : NullaryFunction<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> {
            coord.activity.binding.apply {
                // Mode 0 only changes visibility; the decoded value is not used.
                val human = CommonHelper.decodeString("", "")
                imageEditLayout.setVisibleOrGone(true)
            }
            UnitValue
        }

        1 -> {
            // true only when subscriptions are enabled, the user is not subscribed and the text
            // manager has text. In that case the subscription screen has been launched for a
            // result.
            var shouldReturn = false
            if (ProductSubScribeManager.isSubscriptionEnabled(coord.activity) &&
                !SubscriptionManager.subscribedState.stateFlow.value
            ) {
                if (coord.activity.textManager.getText() != null) {
                    // The current text is passed to the subscription screen as a one-element list.
                    val shareRes = if (coord.activity.textManager.getText() != null) arrayListOf(
                        coord.activity.textManager.getText()!!
                    ) else null
                    // The launch goes through the activity's subscriptionLauncher, so the result
                    // returns to that registered launcher.
                    SubscriptionActivity.Navigator.startForResult(
                        coord.activity,
                        coord.activity.subscriptionLauncher,
                        CommonHelper.decodeString("", ""),
                        shareRes
                    )
                    shouldReturn = true
                }
            }
            shouldReturn
        }

        2 -> {
            // Mode 2 resets adjustLayout's background and turns the lookup helper's buttons back
            // on.
            coord.activity.binding.adjustLayout.setBackgroundResource(2131232393)
            coord.activity.lookupInitHelper.setButtonsEnabled(true)
            UnitValue
        }

        else -> {
            // Any other mode re-enables both the apply and cancel buttons of the blur helper's
            // bottom panel.
            coord.activity.blurImgHelper.binding.bottomPanel.apply {
                applyButton.setEnabled(true)
                cancelButton.setEnabled(true)
            }
            UnitValue
        }
    }
}
