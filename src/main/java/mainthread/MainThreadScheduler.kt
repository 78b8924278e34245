package mainthread

/** RxAndroid's main-thread scheduler (MainScheduler) under the name MainThreadScheduler. */
typealias MainThreadScheduler = MainScheduler
