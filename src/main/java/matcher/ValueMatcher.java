package matcher;

import java.util.List;

/** A condition over a list of values (condition.BaseCondition and its kinds). */
public interface ValueMatcher {
    List getValues();

    boolean matches();
}
