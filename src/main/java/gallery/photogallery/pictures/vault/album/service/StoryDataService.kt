package gallery.photogallery.pictures.vault.album.service

import com.selvovan.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The story data the player reads: ready once the database is open. */
object StoryDataService {
    suspend fun awaitReady() {
        withContext(Dispatchers.IO) { AppDatabase.DatabaseHolder.instance }
    }
}
