package phone.cleaner.cache.junk.common

/**
 * APK文件
 */
class ApkJunk : JunkItem(0)
