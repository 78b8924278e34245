/*
 * Holds a match value and an integer match type, and reads the value as a list of condition items
 * through the ValueMatcher methods. matches() succeeds for an empty list or for a single item that
 * matches. toString() prints the values only for match type 1.
 */
package condition;

import matcher.ValueMatcher;

import criteria.ConditionItem;

import java.util.Arrays;
import java.util.List;

public abstract class BaseCondition implements ValueMatcher {
    public final int matchType;
    public final Object match;

    public BaseCondition(Object obj, int i) {
        this.matchType = i;
        this.match = obj;
    }

    @Override
    public List getValues() {
        return (List) this.match;
    }

    @Override
    public boolean matches() {
        List<ConditionItem> list = (List<ConditionItem>) match;
        // A list of two or more items never matches, even when each item would.
        if (list.isEmpty() || (list.size() == 1 && list.get(0).matches())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Any type other than 1 uses Object's default text, and type 1 with an empty list gives an
        // empty string.
        switch (this.matchType) {
            case 1:
                StringBuilder sb = new StringBuilder();
                if (!((List) match).isEmpty()) {
                    sb.append("values=").append(Arrays.toString(((List) match).toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
