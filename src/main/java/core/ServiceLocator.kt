/*
 * Lets code in this package use locator.ServiceLocator under the short name ServiceLocator.
 */
package core

typealias ServiceLocator = locator.ServiceLocator
