package com.ga.editor.basecommon.mvpvm

/** Kotlin screens name the view-model annotation this way; BaseActivity reads ViewModelBinding. */
typealias BindViewModel = ViewModelBinding
