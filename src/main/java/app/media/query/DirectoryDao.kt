/*
 * Implements CreateDirectoryDao over a RoomDatabase, passing each operation to performBlocking
 * with a read-only flag and an in-transaction flag. Only the insert adapter is kept as a field.
 * onItemsChanged uses it directly, while the other writes hand prepared objects to
 * performBlocking. listPaths runs read-only outside a transaction, and every other method runs
 * writable inside one.
 */
package app.media.query

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import app.detect.MediaQueries
import com.selvovan.room.bean.CreateDirectory

class DirectoryDao(val database: RoomDatabase) : CreateDirectoryDao {

  val __insertAdapterOfCreateDirectory: CreateDirectoryInsertAdapter = CreateDirectoryInsertAdapter()

  init {
    // The delete and update adapters are built but not kept.
    CreateDirectoryDeleteAdapter()
    CreateDirectoryUpdateAdapter()
  }

  @Suppress("UNCHECKED_CAST")
  override fun listPaths(): List<String> {
    return performBlocking(database, true, false) { MediaQueries(1).invoke(it) } as List<String>
  }

  override fun deleteByPath(createDirectoryPath: String) {
    performBlocking(database, false, true, MediaPathQuery(createDirectoryPath, 1))
  }

  override fun insert(entity: CreateDirectory) {
    performBlocking(database, false, true, SwitchInvoker(1, this, entity))
  }

  override fun onItemsChanged(list: List<CreateDirectory>) {
    // The whole list goes through INSERT OR REPLACE within one transaction, so rows with existing
    // ids are replaced.
    performBlocking(database, false, true) { __insertAdapterOfCreateDirectory.insert(it, list) }
  }

  override fun removeByIds(createDirectoryPathList: List<String>?) {
    val stringBuilder = StringBuilder()
    // Only rows with isHide=0 match, so hidden directories survive this delete.
    stringBuilder.append("delete  from directories_create where isHide=0 and createDirectoryPath in (")
    // Adds one placeholder per path: three paths give "in (?,?,?)". A null list still gets exactly
    // one placeholder.
    appendPlaceholders(stringBuilder, if (createDirectoryPathList == null) 1 else createDirectoryPathList.size)
    stringBuilder.append(")")
    val sql = stringBuilder.toString()
    performBlocking(database, false, true, PathListStatement(1, createDirectoryPathList, sql))
  }

  override fun countByNameAndParent(folderName: String, level: String): Int {
    // The block's result is cast to Number and narrowed to Int.
    return (performBlocking(database, false, true, FolderRenameStatement(folderName, level, 0)) as Number).toInt()
  }
}
