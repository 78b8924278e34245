package entity;

/** A similar-photo group's key with the value it is ranked by. */
public final class KeyValue {
    public final String key;
    public final long value;

    public KeyValue(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
