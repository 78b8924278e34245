package phone.cleaner.cache.junk.common

/**
 * 临时文件
 */
class TempJunk : JunkItem(0)
