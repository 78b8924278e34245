/*
 * Holds an initially empty raw list, beside an entry type that pairs a data class with an
 * ImageDecoder2 for that class.
 */
package registry;

import app.load.ImageDecoder2;

import java.util.ArrayList;

public final class EncoderEntryList {
    public final ArrayList entries;

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final ImageDecoder2<T> encoder;

        public EncoderEntry(Class<T> dataClass, ImageDecoder2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public EncoderEntryList() {
        this.entries = new ArrayList();
    }
}
