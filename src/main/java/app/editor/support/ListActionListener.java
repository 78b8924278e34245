package app.editor.support;

import com.selvovan.room.bean.ArrangeDeleteBean;
import com.selvovan.room.bean.Medium;

import java.util.List;

/**
 * Receives selection, picked-medium, change and removal events from an editor list. Every DAO
 * extends it and overrides only the writes its table has; the others do nothing.
 */
public interface ListActionListener<T> {
   default void onItemSelected(T item) {}

   default void onMediumPicked(Medium medium) {}

   default void onItemsChanged(List<T> list) {}

   default void onItemsRemoved(List<T> list) {}

   default void onArrangeDeleted(ArrangeDeleteBean arrangeDeleteBean) {}
}
