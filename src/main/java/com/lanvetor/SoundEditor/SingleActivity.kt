/*
 * Hosts the app's single layout. It sets up the shared ecosystem purchase manager when created,
 * and logs an end-of-session event only when the activity is really finishing.
 */
package com.lanvetor.SoundEditor

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brimetor.ecosystem.data.logEvent
import com.brimetor.ecosystem.di.EcosystemDependencyFactory

class SingleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single)
        // The application context is used only to open preferences, while the activity itself goes
        // to initPurchaseManager.
        EcosystemDependencyFactory.provideEcosystemRepository(applicationContext).initPurchaseManager(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when Android destroys the activity for recreation, such as
        // rotation, so that case logs no session end.
        if (isFinishing) {
            logEvent("End_Session")
        }
    }
}
