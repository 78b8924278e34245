/*
 * Concrete ViewSizeInfo with no fields or behavior of its own, leaving every inherited field at
 * its default.
 */
package sizing;

public final class DefaultViewSizeInfo extends ViewSizeInfo {
    public DefaultViewSizeInfo() {
    }
}
