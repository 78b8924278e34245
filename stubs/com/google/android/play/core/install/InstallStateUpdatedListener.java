// Stand-in for Play in-app update (com.google.android.play:app-update): receives install state changes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
