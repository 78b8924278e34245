/*
 * A process-wide slot for one ValueAnimator, reset to null by AnimatorClearListener.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import android.animation.ValueAnimator

object TransferAnimatorHolder {
    var animator: ValueAnimator? = null
}
