/*
 * A cache key made of a source key and a signature key; both feed the digest, equality and hash.
 */
package app.resource;

import app.load.CacheKey;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Order matters: source bytes go in before signature bytes, so swapping the two keys gives
        // a different digest.
        this.sourceKey.updateDigest(messageDigest);
        this.signature.updateDigest(messageDigest);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey cacheKey = (DataCacheKey) obj;
        return this.sourceKey.equals(cacheKey.sourceKey) && this.signature.equals(cacheKey.signature);
    }

    public final int hashCode() {
        // Example: a source hash of 2 and a signature hash of 5 give 2 × 31 + 5 = 67.
        return this.signature.hashCode() + (this.sourceKey.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder a = new StringBuilder();
        a.append("DataCacheKey{sourceKey=");
        a.append(this.sourceKey);
        a.append(", signature=");
        a.append(this.signature);
        a.append('}');
        return a.toString();
    }
}
