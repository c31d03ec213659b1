/*
 * Runs under Robolectric against an ApiStubServer. JUnit builds a new instance for each test, so
 * each test starts its own server and stop() closes it afterwards. One test launches the app
 * signed out and asks the activity's ViewModelProvider for every listed view model, found by class
 * name. The other builds MessageSyncWorker through the application's workerFactory and runs it.
 */
package com.alrovo.thepinnacle

import androidx.lifecycle.ViewModel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.worker.MessageSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-kept Dagger component builds every view model and the sync worker. */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {
    /**
     * Gives a Compose test environment without an activity of its own; the test launches the
     * activity separately.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun everyViewModelKeyIsBuiltThroughTheActivitysFactory() {
        TestApp.signedOut()
        val scenario = TestApp.launch()
        // Names are relative to com.alrovo.thepinnacle.presentation. A new view model is checked
        // only once it is added here. A renamed one fails at Class.forName.
        val names = listOf(
            "landlord.property.AddEditPropertyViewModel", "advertisement.AdvertisementViewModel",
            "common.messages.ChatBubbleViewModel", "common.messages.ChattingViewModel", "components.CommentsViewModel",
            "common.market.CreateMarketplaceViewModel", "common.market.EditMarketplaceViewModel",
            "profile.EditProfileViewModel", "landlord.dashboard.LandlordDashboardViewModel",
            "landlord.payment.LandlordPaymentViewModel", "landlord.verification.LandlordVerificationViewModel",
            "auth.login.LoginViewModel", "main.MainScreenViewModel", "common.market.MarketplaceViewModel",
            "common.messages.MessagingViewModel", "auth.roleselection.NewRoleSelectionViewModel",
            "onboarding.OnboardingViewModel", "payment_history.PaymentHistoryViewModel", "profile.ProfileViewModel",
            "common.property.PropertyDetailViewModel", "common.property.PropertyListViewModel",
            "common.property.PropertyPurchaseViewModel", "landlord.property.PropertyWizardViewModel",
            "auth.register.RegisterViewModel", "onboarding.RoleSelectionViewModel", "common.SearchViewModel",
            "settings.SettingsViewModel", "auth.social.SocialAuthDetailsViewModel", "tenant.billing.TenantBillingViewModel",
            "tenant.dashboard.TenantDashboardViewModel", "tenant.TenantPostViewModel", "common.UserSessionViewModel",
            "landlord.verification_pending.VerificationPendingViewModel"
        )
        scenario.onActivity { activity ->
            assertNotNull(activity.preferencesManager)
            val provider = ViewModelProvider(activity)
            for (name in names) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName("com.alrovo.thepinnacle.presentation.$name") as Class<ViewModel>
                // provider[type] creates the view model through the activity's default factory, or
                // returns the existing one. The name serves as the assertion message, so a failure
                // names the class.
                assertTrue(name, type.isInstance(provider[type]))
            }
        }
        // An activity left alive outside the compose rule kept later compose tests in this JVM from going idle.
        scenario.close()
    }

    @Test
    fun hiltWorkerFactoryCreatesTheMessageSyncWorker() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<ThePinnacleApplication>()
        val worker = TestListenableWorkerBuilder<MessageSyncWorker>(app).setWorkerFactory(app.workerFactory).build()
        assertTrue(worker is MessageSyncWorker)
        // Success means the last value emitted by syncPendingMessages against the stub server was
        // Resource.Success; any other result makes doWork return retry.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
    }
}
