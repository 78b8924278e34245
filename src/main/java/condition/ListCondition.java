/*
 * Concrete condition that only forwards its value and type to the base.
 */
package condition;

public final class ListCondition extends BaseCondition {
    public ListCondition(Object obj, int i) {
        super(obj, i);
    }
}
