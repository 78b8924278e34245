/*
 * Wraps a ProfileBoundaryInterface as a Profile and keeps the boundary in a public final field
 * that other code can reach.
 */
package app.bridge;

import webview.Profile;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

public final class ProfileAdapter implements Profile {
    public final ProfileBoundaryInterface boundary;

    public ProfileAdapter(ProfileBoundaryInterface profileBoundaryInterface) {
        this.boundary = profileBoundaryInterface;
    }

}
