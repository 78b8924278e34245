/*
 * Callback interface receiving a BaseActivity together with an integer event type.
 */
package com.ga.editor.basecommon.mvpvm;

public interface ActivityEventCallback {
    void onActivityEvent(BaseActivity event,int evenType);
}
