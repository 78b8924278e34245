/*
 * Both names stand for ResidualBean, so code using either shares one type.
 */
package phone.cleaner.cache.junk.residual

typealias ResidualItem = ResidualBean

typealias ResidualJunkInfo = ResidualBean
