package app.dispatch

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.dispatch8.ImageStoryDao
import com.selvovan.room.AppDatabase
import imagedao.ImageDao
import labeldao.PictureLabelDao
import java.util.concurrent.Callable

/**
 * The story component's access to its tables: the media index, the picture signatures and the
 * stories. The splash and the media index hand one to PictureStoryManager.startStoryProcess; the
 * worker and its rules make their own.
 */
open class ShowListenerAdapter {

    fun getImageDao(context: Context): ImageDao {
        return AppDatabase.Holder.INSTANCE.imageDao()
    }

    fun getPictureLabelDao(context: Context): PictureLabelDao {
        return AppDatabase.Holder.INSTANCE
            .pictureLabelDao()
    }

    fun getImageStoryDao(context: Context): ImageStoryDao {
        return AppDatabase.Holder.INSTANCE
            .mediaDao()
    }

    fun runInTransaction(context: Context, task: Callable<*>): Any? {
        val db: RoomDatabase =
            AppDatabase.Holder.INSTANCE

        return db.runInTransaction(
            Callable { task.call() }
        )
    }

    fun getDaoByName(context: Context, daoName: String): SupportSQLiteStatement {
        return AppDatabase.Holder.INSTANCE.compileStatement(daoName)
    }
}
