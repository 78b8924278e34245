// Stand-in for Firebase Installations: with no Firebase backend no auth token can be had; the task
// fails as it does offline.
package com.google.firebase.installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {
    }

    @NonNull
    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forException(new IOException("Firebase Installations Service is unavailable"));
    }
}
