/*
 * Bootstraps the SDK through AndroidX App Startup: create makes sure WorkManager exists, sets up
 * dependency injection, then registers the lifecycle manager for activity callbacks.
 * initializeComponents lets callers trigger the same startup by hand.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

class NMInitializer : Initializer<Unit> {

    private fun initLifeCycleObservers(context: Context) {
        val appLifeCycleObserver = NMSDKModule.getLifeCycleManager()
        // Registration is done on the main thread; called from another thread it is posted to the
        // main looper, so the log line below runs before registration happens.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                appLifeCycleObserver
            )
        } else {
            val handler = Handler(context.mainLooper)
            val runnable = Runnable {
                (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                    appLifeCycleObserver
                )
            }
            handler.post(runnable)
        }
        Log.i("NMInitializer", "ObsalioCore was initialized.")
    }

    override fun create(context: Context) {
        // getInstance throws while WorkManager has no configuration, so the catch initializes it
        // with defaults before anything schedules work.
        try {
            WorkManager.getInstance(context)
        } catch (e: java.lang.Exception) {
            // WorkManager is not initialized yet, so initialize it with a default configuration
            val configuration = Configuration.Builder().build()
            WorkManager.initialize(context, configuration)
        }

        // Dependency injection is set up before the lifecycle manager is fetched in
        // initLifeCycleObservers.
        NMMainModule.initializeDI(context.applicationContext)

        initLifeCycleObservers(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializers must run first.
        return emptyList()
    }

    companion object {
        @JvmStatic
        fun initializeComponents(context: Context) {
            // AppInitializer runs create at most once per process, so repeated calls are harmless.
            AppInitializer.getInstance(context)
                .initializeComponent(NMInitializer::class.java)
        }
    }
}
