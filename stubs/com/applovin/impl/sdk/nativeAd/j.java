// Stand-in for a merged SDK task (minified com.applovin.impl.sdk.nativeAd.j; its SDK is not served
// and is not rebuilt): kind 22 adds a camera interop control's request options for a completer.
// Nothing in this program posts one.
package com.applovin.impl.sdk.nativeAd;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import interop.RequestOptionsControl;

public final class j implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public j(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((RequestOptionsControl) target).addCaptureRequestOptions((CallbackToFutureAdapter.Completer<Void>) arg);
    }
}
