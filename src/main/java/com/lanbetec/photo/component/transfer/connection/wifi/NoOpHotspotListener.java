/*
 * Listener that ignores both hotspot outcomes, for callers that need a HotspotListener but no
 * notifications.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

/**
 * 空实现
 */
public final class NoOpHotspotListener implements HotspotManager.HotspotListener {

    @Override
    public void onStarted2(String ssid, String password) {
        // 不做任何事情
    }

    @Override
    public void onFailed2(int errorCode) {
        // 不做任何事情
    }
}
