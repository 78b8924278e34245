/*
 * Factory that returns a new ModelLoader wrapping the container's provider for ImageModel;
 * INSTANCE is its single shared, stateless instance.
 */
package app.mlkit.component;

import app.di.Container;
import app.di.Factory;
import app.mlkit.model.ImageModel;
import app.mlkit.model.ModelLoader;

public final class SimpleFactory implements Factory {
    public static final SimpleFactory INSTANCE = new SimpleFactory();

    @Override
    public final Object create(Container container) {
        return new ModelLoader(container.getProvider(ImageModel.class));
    }
}
