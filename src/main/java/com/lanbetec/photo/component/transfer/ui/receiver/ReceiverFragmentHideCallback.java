/*
 * Function that, when invoked, looks up the receiver scanner fragment in the prepare activity by
 * its tag and hides its connect loading indicator.
 */
package com.lanbetec.photo.component.transfer.ui.receiver;

import androidx.fragment.app.Fragment;

import base.UnitValue;
import kotlin.jvm.functions.Function0;

public final class ReceiverFragmentHideCallback implements Function0 {
    public final ReceiverPrepareActivity activity;

    public ReceiverFragmentHideCallback(ReceiverPrepareActivity activity) {
        this.activity = activity;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("ReceiverScannerFragment");
        ReceiverScannerFragment receiverScannerFragment;
        // A missing fragment is null and fails instanceof, so invoking with no scanner attached
        // does nothing.
        if (fragment instanceof ReceiverScannerFragment) {
            receiverScannerFragment = (ReceiverScannerFragment) fragment;
        } else {
            receiverScannerFragment = null;
        }
        if (receiverScannerFragment != null) {
            receiverScannerFragment.hideConnectLoading();
        }
        return UnitValue.INSTANCE;
    }
}
