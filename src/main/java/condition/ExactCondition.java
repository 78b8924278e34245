/*
 * Concrete condition that only forwards its value and type to the base.
 */
package condition;

public final class ExactCondition extends BaseCondition {
    public ExactCondition(Object obj, int i) {
        super(obj, i);
    }
}
