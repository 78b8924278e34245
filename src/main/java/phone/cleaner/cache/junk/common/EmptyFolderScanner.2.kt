package phone.cleaner.cache.junk.common

import android.app.Application
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

object EmptyFolderScanner {

    /**
     * The seeding step and the transform share one channel and counter. Up to 2 directories run at
     * once on Dispatchers.Default. onStart stays in the collector's context.
     */
    fun getJunks(application: Application) =
        Channel<Pair<Int, File>>(Channel.UNLIMITED).let { channel ->
            val nth = AtomicInteger(0)
            channel.receiveAsFlow()
                .flatMapMerge(concurrency = 2, transform = emptyFolderJunks(nth, channel))
                .flowOn(Dispatchers.Default)
                .onStart(emptyFolderStart(application, nth, channel))
        }

}
