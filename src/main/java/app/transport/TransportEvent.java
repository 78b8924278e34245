/*
 * Immutable event that carries a required payload, a required priority and an optional ProductData
 * as a BaseGestureDetector. The constructor throws NullPointerException for a null payload or
 * priority, checking payload first, and getCode always returns null. equals and hashCode both
 * cover payload, priority and product data, so equal events share a hash.
 */
package app.transport;

import com.google.android.datatransport.Priority;

public final class TransportEvent<T> extends BaseGestureDetector<T> {
    public final T payload;
    public final Priority priority;
    public final ProductData productData;

    public TransportEvent(Object payload, Priority priority, ProductData productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            // The payload arrives as Object, so this cast is unchecked; because of erasure, a
            // wrong type only fails later, where the payload is used as T.
            this.payload = (T) payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
                this.productData = productData;
            }
        }
    }

    @Override
    public final Integer getCode() {
        return null;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final CallbackWrapper getProductData() {
        return this.productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof BaseGestureDetector) {
            BaseGestureDetector eventInternal = (BaseGestureDetector) obj;
            // Another event can match only if its code is also null; payload and priority are then
            // compared with equals, and product data must be null on both sides or equal.
            if (eventInternal.getCode() != null || !this.payload.equals(eventInternal.getPayload()) || !this.priority.equals(eventInternal.getPriority())) {
                return false;
            } else {
                ProductData data = this.productData;
                if (data == null) {
                    if (eventInternal.getProductData() != null) {
                        return false;
                    }
                } else if (!data.equals(eventInternal.getProductData())) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int seed = 1000003;
        // Multiply-XOR chain with 1000003: start from the seed, fold in the payload hash and the
        // priority hash, then the product data hash, or 0 when there is no product data.
        int hash = (seed * 1000003 ^ payload.hashCode()) * 1000003 ^ this.priority.hashCode();
        ProductData data = this.productData;
        return hash * 1000003 ^ (data == null ? 0 : data.hashCode());
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + "}";
    }
}
