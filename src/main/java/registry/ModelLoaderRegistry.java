/*
 * Groups ResourceDecoder entries into named buckets and remembers the order in which bucket names
 * were first requested. It also answers which resource classes can be produced from a data class.
 * Both methods synchronize on the registry, and getResourceClasses walks the buckets in
 * first-request order.
 */
package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.load.ResourceDecoder;

public final class ModelLoaderRegistry {
    public final ArrayList bucketNames = new ArrayList<>();
    public final HashMap entriesByBucket = new HashMap();

    public synchronized List<Entry<?, ?>> getOrCreateEntries(String bucketKey) {
        // A name is recorded only once, so repeated calls keep the bucket's original place in the
        // order.
        if (!bucketNames.contains(bucketKey)) {
            bucketNames.add(bucketKey);
        }

        List entries = (List) this.entriesByBucket.get(bucketKey);
        if (entries == null) {
            // A missing bucket gets a new empty list that is stored and returned, so callers add
            // entries to it directly.
            entries = new ArrayList<Entry<?, ?>>();
            this.entriesByBucket.put(bucketKey, entries);
        }
        return entries;
    }

    public static final class Entry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> decoder;

        public Entry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

    }

    // Collects, in bucket order, the distinct resource classes that can be decoded from dataClass into resourceClass.
    public synchronized ArrayList getResourceClasses(Class<?> dataClass, Class<?> resourceClass) {
        ArrayList resourceClasses = new ArrayList();
        for (String bucketName : (ArrayList<String>) bucketNames) {
            List entries = (List) entriesByBucket.get(bucketName);
            if (entries == null) {
                continue;
            }
            for (Entry entry : (List<Entry>) entries) {
                // Matches entries whose data class is dataClass or a supertype of it and whose
                // resource class is resourceClass or a subtype. For example, asking String to
                // Object matches any String or Object entry. Repeated classes are kept once.
                if (entry.dataClass.isAssignableFrom(dataClass)
                        && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !resourceClasses.contains(entry.resourceClass)) {
                    resourceClasses.add(entry.resourceClass);
                }
            }
        }
        return resourceClasses;
    }
}
