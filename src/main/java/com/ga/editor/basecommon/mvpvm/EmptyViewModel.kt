/*
 * A view model bound to EmptyPresenter that adds nothing to BaseViewModel.
 */
package com.ga.editor.basecommon.mvpvm

import android.app.Application

class EmptyViewModel(application: Application) : BaseViewModel<EmptyPresenter>(application)
