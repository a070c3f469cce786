/*
 * Launcher activity that starts MainActivity and finishes at once, so back from MainActivity does
 * not return here.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity

/**
 * The launcher. It opens MainActivity and closes itself.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
