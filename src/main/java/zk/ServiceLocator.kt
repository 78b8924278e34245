/*
 * Names locator.ServiceLocator for importers of zk.ServiceLocator, the same type.
 */
package zk

typealias ServiceLocator = locator.ServiceLocator
