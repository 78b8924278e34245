package dispatch

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import io.reactivex.functions.Consumer

// Small callbacks picked by kind: 8 swallows an Rx error, 19 drops a batch of vanished paths from the similar table.
class AdjustProgressListener(@JvmField val kind: Int) : Consumer<Any?>, ArrangeListCallback {

    override fun accept(value: Any?) {
        // kind 8: the error is dropped, the screen keeps its last state
    }

    override fun onBatch(list: List<*>) {
        if (kind == 19) {
            AppDatabase.Holder.instance.similarDao().removeSimilar(list.filterIsInstance<String>())
        }
    }
}
