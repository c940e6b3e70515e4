/*
 * Singleton TenantApiServiceLocator that overrides nothing and relies on the interface's own
 * members.
 */
package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.TenantApiServiceLocator

object TenantApiLocatorDelegate : TenantApiServiceLocator
