/*
 * Gives any value, null included, the shared emptiness check as an extension.
 */
package extensions

import helper.ActivityStateHelper

fun Any?.isAnyNullOrEmpty(): Boolean = ActivityStateHelper.isEmpty(this)
