/*
 * Holds one mutable count, shared through the public static instance field.
 */
package app.billing;

public final class RetryCounter {

    public static RetryCounter instance;

    public int count;
}
