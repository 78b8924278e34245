/*
 * View model with no state or methods of its own, bound to EmptyPresenter through BaseViewModel.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.app.Application
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter

class EditorViewModel(application: Application) : BaseViewModel<EmptyPresenter>(application)
