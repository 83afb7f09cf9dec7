/*
 * Lazily builds one shared EcosystemRepository, wiring it to a SharedPref over the private
 * "ecosystem" preferences file plus new purchase and ad helpers. The first call to
 * provideEcosystemRepository creates every dependency. Later calls return that same instance and
 * ignore the context they pass.
 */
package com.brimetor.ecosystem.di

import android.content.Context
import android.content.SharedPreferences

import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.PurchaseManagerHelper
import com.brimetor.ecosystem.data.SAdManagerHelper
import com.brimetor.ecosystem.data.SharedPref

object EcosystemDependencyFactory {

    /**
     * Null until the first provideEcosystemRepository call; nothing here ever resets it.
     */
    private var ecosystemRepository: EcosystemRepository? = null


    fun provideEcosystemRepository(context: Context): EcosystemRepository {

        // Only this first-use branch reads the context, so later callers' contexts have no effect.
        if (ecosystemRepository == null) {
            ecosystemRepository = EcosystemRepository(
                provideSharedPref(provideSharedPreferences(context)),
                providePurchaseManagerHelper(),
                provideSAdManagerHelper()
            )
        }
        return ecosystemRepository!!
    }

    private fun provideSharedPref(sharedPreferences: SharedPreferences): SharedPref {
        return SharedPref(sharedPreferences)
    }

    private fun provideSharedPreferences(context: Context): SharedPreferences {
        // The "ecosystem" file name keeps these keys apart from the app's own "preferences" file.
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(
                "ecosystem",
                Context.MODE_PRIVATE
            )
        return sharedPreferences
    }

    private fun providePurchaseManagerHelper(): PurchaseManagerHelper {
        return PurchaseManagerHelper()
    }

    private fun provideSAdManagerHelper(): SAdManagerHelper {
        return SAdManagerHelper()
    }

}
