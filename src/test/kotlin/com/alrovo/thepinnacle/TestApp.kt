package com.alrovo.thepinnacle

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.issueToken
import kotlinx.coroutines.runBlocking

/** Test helper: the app's stored session, set as the app itself stores it, and the app's start. */
object TestApp {
    /**
     * A new manager on every use; tests set state through the same class the app reads it from.
     */
    val prefs: PreferencesManager get() = PreferencesManager(ApplicationProvider.getApplicationContext())

    /** A clean install: nothing stored, onboarding not done. */
    fun freshInstall() = runBlocking {
        prefs.clearAll()
        // Set explicitly instead of relying on what clearAll leaves behind.
        prefs.setOnboardingCompleted(false)
    }

    /** Onboarding done, nobody signed in. */
    fun signedOut() = runBlocking {
        prefs.clearAll()
        prefs.setOnboardingCompleted(true)
    }

    /** Onboarding done and [user] signed in with a token the stub server issued. */
    fun signedIn(server: ApiStubServer, user: StubUser) = runBlocking {
        // Starts from a cleared store so nothing from an earlier test or role remains.
        signedOut()
        // The token must come from the stub server so the app's authenticated calls pass.
        prefs.saveAuthToken(server.issueToken(user))
        prefs.saveUserRole(user.role)
        // The id is stored as a string.
        prefs.saveUserId(user.id.toString())
        prefs.saveUserName(user.fullname)
    }

    /**
     * Grows on every launch; only closeAll empties it.
     */
    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { launched += it }

    /** Closes every activity the test started, so none keeps calling the next test's server. */
    fun closeAll() {
        // runCatching so one already-closed scenario does not stop the rest from closing.
        launched.forEach { runCatching { it.close() } }
        launched.clear()
    }
}
