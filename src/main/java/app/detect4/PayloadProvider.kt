/*
 * Declares one getter that returns a ResultItem payload.
 */
package app.detect4

interface PayloadProvider {
    fun getPayload(): ResultItem
}
