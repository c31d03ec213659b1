/*
 * Tests the auth repository's login against ApiStubServer, using the real NetworkModule provider
 * calls and an in-memory Room database. Each test creates a user on the server and calls login. It
 * takes the last emission of the returned flow and then reads the cached user row and the
 * preferences store. A good login must leave the token and role the server issued in prefs, while
 * a wrong password must leave prefs and the user table empty.
 */
package com.alrovo.thepinnacle.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.database.AppDatabase
import com.alrovo.thepinnacle.data.repository.AuthRepositoryImpl
import com.alrovo.thepinnacle.di.NetworkModule
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The auth repository as the Dagger graph builds it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val server = ApiStubServer().start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    // The app's DataStore lives as long as the JVM, so a session stored by an earlier test is cleared first.
    private val prefs = PreferencesManager(context).also { runBlocking { it.clearAll() } }
    /**
     * The chain is built innermost first: interceptors, then the OkHttp client, Retrofit and the
     * API service. The auth interceptor gets the same prefs instance the repository writes to.
     */
    private val api = with(NetworkModule) {
        provideApiService(provideRetrofit(provideOkHttpClient(provideAuthInterceptor(prefs), provideLoggingInterceptor())))
    }
    private val repository = AuthRepositoryImpl(context, api, db.userDao(), prefs, db.conversationDao(), db.messageDao())

    @After
    fun tearDown() {
        // Clearing here as well as at construction keeps a stored session from leaking between
        // tests in either direction. The database and server belong to this instance and are
        // released with it.
        runBlocking { prefs.clearAll() }
        db.close()
        server.stop()
    }

    @Test
    fun loginCachesTheUserAndKeepsTheSession() = runBlocking {
        val landlord = server.createUser("lee@example.com", "secret1", "landlord")
        // last() waits for the flow to complete and keeps only its final emission, so any earlier
        // emission such as a loading state is skipped.
        val result = repository.login("lee@example.com", "secret1").last()
        assertTrue(result is Resource.Success)
        assertEquals(UserRole.LANDLORD, result.data!!.user.role)
        assertEquals(landlord.id, db.userDao().getUser().first()!!.id)
        // The server may hold tokens for several users; filtering by the landlord's id and calling
        // single() also fails the test unless exactly one token was issued to that user.
        assertEquals(server.tokens.filterValues { it == landlord.id }.keys.single(), prefs.getAuthToken())
        assertEquals("landlord", prefs.getUserRole().first())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() = runBlocking {
        server.createUser("lee@example.com", "secret1", "landlord")
        val result = repository.login("lee@example.com", "nope").last()
        // The cast throws if login did not end in Resource.Error, so this line checks the result
        // type as well as the text.
        assertEquals("Invalid email or password", (result as Resource.Error).message)
        assertNull(prefs.getAuthToken())
        assertNull(db.userDao().getUser().first())
    }
}
