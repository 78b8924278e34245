package app.resource;

/**
 * The key an active resource is held under in ActiveResources. Keys are compared with equals and
 * hashCode, so two keys for the same source must be equal.
 */
public interface FilterGroup {
}
