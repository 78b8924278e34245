/*
 * Applies the status-bar height as the top margin of the fragment's status layout and returns
 * UnitValue. Nothing changes when the fragment's binding is null.
 */
package com.lanbetec.photo.component.transfer.ui.receiver

import android.view.ViewGroup
import app.logging.Logger2
import base.UnitValue

class StatusHeightListener(val fragment: ReceiverScannerFragment) : Function1<Int, UnitValue> {

    override fun invoke(statusHeight: Int): UnitValue {
        Logger2.debugTag("ReceiverScannerFragment", "on receiver statusHeight: $statusHeight")
        fragment.binding?.apply {
            val linearParams: ViewGroup.MarginLayoutParams =
                statusLayout.layoutParams as ViewGroup.MarginLayoutParams
            // A zero or negative height keeps the existing margin; reassigning the layout params
            // makes the view lay out again.
            if (statusHeight > 0) {
                linearParams.topMargin = statusHeight
            }
            statusLayout.layoutParams = linearParams
        }
        return UnitValue
    }
}
