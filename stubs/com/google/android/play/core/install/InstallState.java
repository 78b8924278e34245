// Stand-in for Play in-app update (com.google.android.play:app-update): the state of an update
// download. With no Play Store here no update is ever offered, so none is reported.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
