package app.model2

import java.io.File

/**
 * 抠图模型：分割模型 segModel 与抠图模型 mattingModel。
 */
data class CutoutModel(
    val segModel: File,
    val mattingModel: File,
    /**
     * 模型文件是否已解密
     */
    val isDecrypted: Boolean
) {

}
