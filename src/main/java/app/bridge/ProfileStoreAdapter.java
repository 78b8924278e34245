/*
 * Implements ProfileStore by passing each call on to a ProfileStoreBoundaryInterface once
 * FeatureGuard reports the feature as supported. Profile handlers that the boundary returns are
 * turned into ProfileBoundaryInterface proxies and wrapped in ProfileAdapter.
 */
package app.bridge;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

import boundary.ProfileProxyFactory;
import webview.Profile;

public final class ProfileStoreAdapter implements ProfileStore {
    public final ProfileStoreBoundaryInterface boundary;
    public static ProfileStoreAdapter instance;

    public ProfileStoreAdapter(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.boundary = profileStoreBoundaryInterface;
    }

    @Override
    public final boolean deleteProfile(String str) throws IllegalStateException {
        // Every method runs this check first and throws the exception FeatureGuard creates when
        // the feature is unsupported, so the boundary is never called in that case.
        if (!FeatureGuard.feature.isSupported()) {
            throw FeatureGuard.createUnsupportedException();
        }
        return this.boundary.deleteProfile(str);
    }

    @Override
    public final List<String> getAllProfileNames() {
        if (!FeatureGuard.feature.isSupported()) {
            throw FeatureGuard.createUnsupportedException();
        }
        return this.boundary.getAllProfileNames();
    }

    @Override
    public final Profile getOrCreateProfile(String str) {
        if (!FeatureGuard.feature.isSupported()) {
            throw FeatureGuard.createUnsupportedException();
        }
        // The boundary hands back a raw InvocationHandler, which is made into a
        // ProfileBoundaryInterface proxy and then wrapped, so callers receive a Profile.
        return new ProfileAdapter(ProfileProxyFactory.createProxy(ProfileBoundaryInterface.class, this.boundary.getOrCreateProfile(str)));
    }

    @Override
    public final Profile getProfile(String str) {
        if (!FeatureGuard.feature.isSupported()) {
            throw FeatureGuard.createUnsupportedException();
        }
        InvocationHandler profile = this.boundary.getProfile(str);
        // A null handler is returned as a null Profile instead of being proxied, so no proxy is
        // ever built over null.
        if (profile != null) {
            return new ProfileAdapter(ProfileProxyFactory.createProxy(ProfileBoundaryInterface.class, profile));
        }
        return null;
    }

}
