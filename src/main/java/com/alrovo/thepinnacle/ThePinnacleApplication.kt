/*
 * Application that gives WorkManager a configuration using the injected Hilt worker factory.
 */
package com.alrovo.thepinnacle

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class ThePinnacleApplication : Hilt_ThePinnacleApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * A new Configuration is built on each read, and each read needs workerFactory to be injected
     * already.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
