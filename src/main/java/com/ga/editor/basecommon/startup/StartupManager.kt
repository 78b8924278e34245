package com.ga.editor.basecommon.startup

/** MyApp starts its startup tasks through this name. */
typealias StartupManager = AppStartupTaskManager
