/*
 * Wraps a nullable product id as a CallbackWrapper value. equals compares this id with the other
 * object's getProductId, with null matching only null. hashCode XORs the id's hash, or 0 when the
 * id is null, with a constant.
 */
package app.transport;

public final class ProductData extends CallbackWrapper {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final Integer getProductId() {
        return this.productId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof CallbackWrapper) {
            CallbackWrapper other = (CallbackWrapper) obj;
            if (this.productId == null) {
                return other.getProductId() == null;
            } else {
                return this.productId.equals(other.getProductId());
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Integer id = this.productId;
        return (id == null ? 0 : id.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
