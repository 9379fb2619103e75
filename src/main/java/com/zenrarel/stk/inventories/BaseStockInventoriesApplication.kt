/*
 * Configures Realm once per process and then calls initApp. A named database built from the
 * library, default and inventory schema modules becomes the default that
 * Realm.getDefaultInstance() returns. It is allowed on the UI thread, and any schema change
 * deletes and recreates it.
 */
package com.zenrarel.stk.inventories

import android.app.Application
import android.content.Context

import com.zenrarel.qualiacmodule.model.QlcRealmModule
import com.zenrarel.stk.inventories.model.StockInventoriesRealmModule

import io.realm.Realm
import io.realm.RealmConfiguration

import timber.log.Timber

abstract class BaseStockInventoriesApplication : Application() {

     override fun onCreate() {
        super.onCreate()

        // Init Realm
        Realm.init(this)

        // Mise en place de la configuration de la base de données
        val config = RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .name("com.zenrarel.stk.inventories.realm")
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .modules(
                QlcRealmModule(),
                Realm.getDefaultModule(),
                StockInventoriesRealmModule()
            )
            .build()
        Realm.setDefaultConfiguration(config)

        initApp()
    }

    /**
     * Overridable hook that runs only after Realm is configured, so overrides can already open
     * Realm.
     */
    protected open fun initApp() {
        Timber.plant(CrashReportingTree())
    }

}
