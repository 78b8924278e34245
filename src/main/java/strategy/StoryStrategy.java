package strategy;

/**
 * One kind of story the worker can make. The id is the story id stored with each story it makes
 * (its leading digits give the story's category), and a lower priority is recommended first.
 * Repeatable strategies run again in every generation; a refreshable one also runs in the rounds
 * after the first.
 */
public interface StoryStrategy {
    int getId();

    int getPriority();

    default boolean isSupported() {
        return true;
    }

    default boolean isRepeatable() {
        return false;
    }

    default boolean getCanRefresh() {
        return false;
    }
}
