/*
 * Value object that pairs a primary and a secondary output configuration, with equality and
 * hashing defined over both parts.
 */
package camera.output;

import outconfig.OutConfig;
import outconfig.OutConfigImpl;

public final class DualOutConfig extends CacheEntry {
    public final OutConfigImpl primaryOutConfig;
    public final OutConfigImpl secondaryOutConfig;

    public DualOutConfig(OutConfigImpl primaryOutConfig, OutConfigImpl secondaryOutConfig) {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public final OutConfig getPrimaryOutConfig() {
        return this.primaryOutConfig;
    }

    @Override
    public final OutConfig getSecondaryOutConfig() {
        return this.secondaryOutConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any CacheEntry and compares through its getters, so another CacheEntry
        // subclass holding equal configurations counts as equal.
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry entry = (CacheEntry) obj;
        return this.primaryOutConfig.equals(entry.getPrimaryOutConfig()) && this.secondaryOutConfig.equals(entry.getSecondaryOutConfig());
    }

    @Override
    public final int hashCode() {
        // Mixes both hashes with 1000003 in wrapping int arithmetic. With hashes 1 and 2,
        // (1^1000003)*1000003 = 1000005000006, which wraps to -722379962, and ^2 then gives
        // -722379964.
        return ((this.primaryOutConfig.hashCode() ^ 1000003) * 1000003) ^ this.secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString() {
        return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
    }
}
