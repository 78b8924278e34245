package phone.cleaner.cache.junk.common

/**
 * 日志类垃圾文件
 */
class LogJunk : JunkItem(0)
