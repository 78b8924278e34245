/*
 * Looks up a ResourceEncoder by data class under the registry's lock, scanning the entries in list
 * order.
 */
package registry;

import java.util.ArrayList;

import app.load.ResourceEncoder;

public final class EncoderRegistry {
    public final ArrayList encoders = new ArrayList();

    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
        int size = this.encoders.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.encoders.get(i);
            // An entry for a supertype matches its subtypes; for example, an Object entry matches
            // String. The first match wins, and null means no entry matched.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
