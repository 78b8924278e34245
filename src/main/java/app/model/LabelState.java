/*
 * Mutable holder pairing a label string with an enabled flag; until set, they are null and false.
 */
package app.model;

public final class LabelState {
    public String label;
    public boolean enabled;
}
