/*
 * Gives locator.ServiceLocator the name util.ServiceLocator for this package's importers.
 */
package util

typealias ServiceLocator = locator.ServiceLocator
