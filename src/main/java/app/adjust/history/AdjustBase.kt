package app.adjust.history

import com.lanbetec.photoeditor.adjust.BaseAdjustManager

/**
 * The option value is handed straight to BaseAdjustManager.
 */
abstract class AdjustBase<T> (option : Int) : BaseAdjustManager(option){

}
