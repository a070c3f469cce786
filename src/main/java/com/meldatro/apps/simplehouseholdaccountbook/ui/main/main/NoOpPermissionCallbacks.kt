/*
 * Permission listener that ignores both grant and denial, for requests whose outcome needs no
 * action.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import com.gun0912.tedpermission.PermissionListener

class NoOpPermissionCallbacks : PermissionListener{
    override fun onPermissionDenied(perms: List<String>?) {

    }

    override fun onPermissionGranted() {

    }
}
