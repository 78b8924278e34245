/*
 * Contract for writing and reading a long timestamp, plus a label.
 */
package app.clock;

public interface TimestampStore {
    void setTimestamp(long timestamp);
    long getTimestamp();
    String getLabel();
}
