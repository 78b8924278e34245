package com.lanbetec.photo.component.transfer.ui.receiver;

import Hf.m_2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import base.UnitValue;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.E_2;
import kotlinx.coroutines.Q_2;

public final class ReceiverFragmentHideCallback implements Function0 {
    public final ReceiverPrepareActivity activity;

    public ReceiverFragmentHideCallback(ReceiverPrepareActivity activity) {
        this.activity = activity;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        int i = ReceiverPrepareActivity.DEFAULT_VALUE;
        Fragment fragment = this.activity.getSupportFragmentManager().B("ReceiverScannerFragment");
        ReceiverScannerFragment receiverScannerFragment;
        if (fragment instanceof ReceiverScannerFragment) {
            receiverScannerFragment = (ReceiverScannerFragment) fragment;
        } else {
            receiverScannerFragment = null;
        }
        if (receiverScannerFragment != null) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(receiverScannerFragment);
            Jf.b_2 dispatcher = Q_2.a;
            E_2.f(lifecycleScope, m_2.a, null, new ReceiverScannerFragment$hideConnectLoading$1(receiverScannerFragment, null), 2);
        }
        return UnitValue.INSTANCE;
    }
}
