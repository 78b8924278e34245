package app.editor.support;

import com.selvovan.room.bean.ArrangeDeleteBean;
import com.selvovan.room.bean.Medium;

import java.util.List;

/**
 * Receives selection, picked-medium, change and removal events from an editor list.
 */
public interface ListActionListener<T> {
   void onItemSelected(T item);

   void onMediumPicked(Medium medium);

   void onItemsChanged(List<T> list);

   void onItemsRemoved(List<T> list);

   void onArrangeDeleted(ArrangeDeleteBean arrangeDeleteBean);
}
