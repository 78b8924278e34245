package sorting;

import entity.KeyValue;

import java.util.Comparator;

/** Orders similar-photo groups by their ranking value, highest first. */
public final class EntryComparator implements Comparator<KeyValue> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(KeyValue a, KeyValue b) {
        return Long.compare(b.value, a.value);
    }
}
