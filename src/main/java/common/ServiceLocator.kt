/*
 * Lets code in this package use locator.ServiceLocator under the short name ServiceLocator.
 */
package common

typealias ServiceLocator = locator.ServiceLocator
