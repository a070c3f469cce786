package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import F6.b_2

/**
 * Ignores both permission results. Nothing on the main screen depends on the outcome.
 */
class NoOpPermissionCallbacks : b_2{
    override fun e(perms: List<String>?) {

    }

    override fun d() {

    }
}
