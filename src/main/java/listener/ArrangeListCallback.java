package listener;

import java.util.List;

/**
 * The result callback of the similar-photo delete (SimilarViewModel.processSelected): the list
 * handed on as one batch. Implementers override either name; each hands on to the other.
 */
public interface ArrangeListCallback extends callback.ArrangeListCallback {
    default void onResultsLoaded(List results) {
        onBatch(results);
    }

    @Override
    default void onBatch(List<?> list) {
        onResultsLoaded(list);
    }
}
