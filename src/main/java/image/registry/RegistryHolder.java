/*
 * Holds a Context, an ImageSource provider and a per-instance HashMap cache that starts empty; it
 * has no behaviour of its own.
 */
package image.registry;

import component.Provider;

import android.content.Context;

import java.util.HashMap;

import media.ImageSource;

public final class RegistryHolder {
    public final Context context;
    public final Provider<ImageSource> provider;

    public final HashMap cache = new HashMap();

    public RegistryHolder(Context context, Provider<ImageSource> provider) {
        this.context = context;
        this.provider = provider;
    }
}
