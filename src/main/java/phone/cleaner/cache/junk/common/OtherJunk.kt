/*
 * Junk item subclass that passes 0 to JunkItem and adds no members.
 */
package phone.cleaner.cache.junk.common

class OtherJunk : JunkItem(0)
