/*
 * Holds the preview's shared state: the image list, pending items, a loading flag, the current
 * index and progress updates. updateItemLastModified reads a file's modification time off the main
 * thread. It stores the time on the bean, marks the position as done and publishes position to
 * time on lastModifiedUpdates.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvovan.room.bean.ImageBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jallavan.cleaner.framework.base.BaseViewModel

class EditPreviewViewModel : BaseViewModel() {
    
    val imageItems = ArrayList<ImageBean>()
    val pendingItems = ArrayList<Any>()
    
    val isLoading = MutableLiveData<Boolean>(false)
    
    var currentIndex = 0
    
    val progressUpdates = MutableLiveData<Pair<Int, Float>>()
    
    fun getImageBean(position: Int): ImageBean? {
        // A position outside the list gives null, for example 3 in a list of three.
        if (position in 0 until imageItems.size) {
            return imageItems[position]
        }
        return null
    }
    
    val lastModifiedUpdates = MutableLiveData<Pair<Int, Long>>()
    
    val updatedIndices = ArrayList<Int>()
    
    fun updateItemLastModified(position: Int) {
        // The call does nothing when the item, its inner bean or the path is missing.
        val imageBean = getImageBean(position) ?: return
        val bean = imageBean.imageBean ?: return
        val path = bean.path ?: return
        
        if (updatedIndices.contains(position)) {
            // A cached time is reused only if it is above zero, so a stored 0 from a failed read
            // is read again.
            if (bean.lastModified > 0) {
                lastModifiedUpdates.value = position to bean.lastModified
                return
            }
        }
        
        // The coroutine resumes on Main, so the bean, the index list and LiveData.value are all
        // updated on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val lastModified = withContext(Dispatchers.IO) {
                try {
                    val file = File(path)
                    file.lastModified()
                } catch (e: Exception) {
                    0L
                }
            }
            
            bean.lastModified = lastModified
            updatedIndices.add(position)
            
            lastModifiedUpdates.value = position to lastModified
        }
    }
}
