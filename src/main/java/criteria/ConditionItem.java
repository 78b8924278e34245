package criteria;

/** One entry of a condition's value list; a condition of one entry matches when that entry does. */
public interface ConditionItem {
    boolean matches();
}
