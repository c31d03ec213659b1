/*
 * Builds and connects the app's object graph for Hilt, as a tree of components: SingletonCImpl at
 * the root, then activity-retained, ViewModel, activity, fragment, view, view-with-fragment and
 * service components. Each child component comes from a builder that holds references to its
 * parent components and throws from build() unless its one required Android object was set. Shared
 * objects such as the network stack, the local database, its DAOs and the repositories are built
 * lazily on first get() through id-switched providers, then cached by DoubleCheck so every
 * consumer sees one instance. ViewModels are not cached here: each lookup in a ViewModel
 * component's map builds a new one from the cached singletons. The application receives a worker
 * factory that can build MessageSyncWorker on demand.
 */
package com.alrovo.thepinnacle;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.local.dao.ConversationDao;
import com.alrovo.thepinnacle.data.local.dao.MessageDao;
import com.alrovo.thepinnacle.data.local.dao.PaymentDao;
import com.alrovo.thepinnacle.data.local.dao.UserDao;
import com.alrovo.thepinnacle.data.local.database.AppDatabase;
import com.alrovo.thepinnacle.data.remote.api.ApiService;
import com.alrovo.thepinnacle.data.remote.interceptor.AuthInterceptor;
import com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider;
import com.alrovo.thepinnacle.data.repository.AdvertisementRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.AuthRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.BillingRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.CommentRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.MarketplaceRepository;
import com.alrovo.thepinnacle.data.repository.MessagingRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.PaymentRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.PropertyRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.SettingsRepository;
import com.alrovo.thepinnacle.data.repository.TenantPostRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.UserRepositoryImpl;
import com.alrovo.thepinnacle.data.repository.VerificationRepositoryImpl;
import com.alrovo.thepinnacle.di.AuthModule_ProvideCallbackManagerFactory;
import com.alrovo.thepinnacle.di.AuthModule_ProvideFacebookAuthUiClientFactory;
import com.alrovo.thepinnacle.di.AuthModule_ProvideGoogleAuthUiClientFactory;
import com.alrovo.thepinnacle.di.AuthModule_ProvideLoginManagerFactory;
import com.alrovo.thepinnacle.di.AuthModule_ProvideOneTapClientFactory;
import com.alrovo.thepinnacle.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.alrovo.thepinnacle.di.DatabaseModule_ProvideConversationDaoFactory;
import com.alrovo.thepinnacle.di.DatabaseModule_ProvideMessageDaoFactory;
import com.alrovo.thepinnacle.di.DatabaseModule_ProvidePaymentDaoFactory;
import com.alrovo.thepinnacle.di.DatabaseModule_ProvideUserDaoFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideApiServiceFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideAuthInterceptorFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideLoggingInterceptorFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideOkHttpClientFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideRetrofitFactory;
import com.alrovo.thepinnacle.di.NetworkModule_ProvideTokenProviderFactory;
import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.domain.repository.BillingRepository;
import com.alrovo.thepinnacle.domain.repository.PaymentRepository;
import com.alrovo.thepinnacle.domain.repository.PropertyRepository;
import com.alrovo.thepinnacle.domain.repository.UserRepository;
import com.alrovo.thepinnacle.domain.repository.VerificationRepository;
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService;
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService_MembersInjector;
import com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel;
import com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient;
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient;
import com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel;
import com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel;
import com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel;
import com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel;
import com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.SearchViewModel;
import com.alrovo.thepinnacle.presentation.common.SearchViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel;
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel;
import com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel;
import com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel;
import com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel;
import com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel;
import com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel;
import com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel;
import com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel;
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel;
import com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.components.CommentsViewModel;
import com.alrovo.thepinnacle.presentation.components.CommentsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel;
import com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel;
import com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel;
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel;
import com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel;
import com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel;
import com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel;
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel;
import com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel;
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel;
import com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel;
import com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.profile.ProfileViewModel;
import com.alrovo.thepinnacle.presentation.profile.ProfileViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.settings.SettingsViewModel;
import com.alrovo.thepinnacle.presentation.settings.SettingsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel;
import com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel;
import com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel;
import com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel_HiltModules;
import com.alrovo.thepinnacle.worker.MessageSyncWorker;
import com.alrovo.thepinnacle.worker.MessageSyncWorker_AssistedFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The unchecked, rawtypes and cast suppressions cover the unchecked (T) casts in every
 * SwitchingProvider.get() and the raw Provider casts that put typed providers into maps whose
 * value types are wider, such as Provider<ViewModel> or Provider<WorkerAssistedFactory>.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerThePinnacleApplication_HiltComponents_SingletonC {
  // The constructor is private and nothing in the class calls it, so the only way in is builder(),
  // which leads to a SingletonCImpl.
  private DaggerThePinnacleApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh Builder, and each build() on it makes an independent SingletonCImpl
  // with its own cached objects. Two built components would therefore hold two
  // PreferencesManagers, two ApiServices and two databases, so sharing depends on keeping one root
  // component.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the single input the root component needs, the ApplicationContextModule, from which
  // every Context handed out below is read.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called; build() refuses to run while it is
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once on null, so a bad argument fails here
     * rather than later inside build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns the interface type, so callers never see SingletonCImpl or its provider fields
     * directly.
     */
    public ThePinnacleApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called, so no root component can exist without a context source.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Made only by FragmentCImpl.viewWithFragmentComponentBuilder(), it carries all four ancestor
  // components so the view component can reach any of their bindings.
  private static final class ViewWithFragmentCBuilder implements ThePinnacleApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The only mutable field: null until view() is called, and checked again by build().
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected here, so build() can only fail when view() was skipped entirely.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view() was never called; a builder is
      // reusable, and each successful build() returns a new component.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Made by ActivityCImpl.viewComponentBuilder(); unlike the view-with-fragment builder it has no
  // fragment parent, so it sits directly under the activity component.
  private static final class ViewCBuilder implements ThePinnacleApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects null immediately with NullPointerException, leaving build() to catch only the case
      // where view() was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Made by both ActivityCImpl methods that need ViewModels; it links to the singleton and
  // retained components only, not to an activity, so ViewModels never reach activity-level
  // objects.
  private static final class ViewModelCBuilder implements ThePinnacleApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Both setters reject null at call time; the pair must be set before build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ViewModelC build() {
      // The requirements are checked in this order, so when both inputs are missing the exception
      // names SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelCImpl, and with it a new set of 33 providers, is made for every build()
      // call.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Holds only the root component, since services have no activity or fragment ancestors in this
  // tree.
  private static final class ServiceCBuilder implements ThePinnacleApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // NullPointerException on null here; build() throws IllegalStateException if service() was
      // never called.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each build() gives a new ServiceCImpl bound to the same root, so all services share the
      // root's cached objects.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Builds the activity scope beneath one retained component. The Activity must be set before
  // build(), or it throws.
  private static final class ActivityCBuilder implements ThePinnacleApplication_HiltComponents.ActivityC.Builder {
    /**
     * Kept so the activity component can hand it to fragment, view and ViewModel builders beneath
     * it.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Made by ActivityCImpl.fragmentComponentBuilder(), passing along the singleton, retained and
  // activity components so fragment-level children can use them.
  private static final class FragmentCBuilder implements ThePinnacleApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected at call time; build() separately rejects a builder whose fragment() was
      // never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // The view-with-fragment component holds its four ancestors and declares no injection methods or
  // providers of its own.
  private static final class ViewWithFragmentCImpl extends ThePinnacleApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // The fragment component adds no bindings of its own; it forwards ViewModel factory requests to
  // its activity and starts view-with-fragment builders.
  private static final class FragmentCImpl extends ThePinnacleApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * A self-reference passed to the view-with-fragment builder so that builder can name this
     * fragment component as its parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so a fragment sees the same 33 ViewModel keys and gets ViewModels
     * built under the same retained component as its activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on every call; each one still needs its own view() before build().
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // The plain view component keeps its three ancestors and offers no bindings or injection methods
  // of its own.
  private static final class ViewCImpl extends ThePinnacleApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // One activity component per activity instance; it injects MainActivity, publishes the set of
  // injectable ViewModel classes and starts fragment, view and ViewModel builders.
  private static final class ActivityCImpl extends ThePinnacleApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to fragment and view builders so their components can reach this activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The interface method forwards to a private helper that returns the instance; only the side
     * effect on mainActivity matters to callers.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Each call builds the key map afresh and pairs it with a new ViewModelCBuilder tied to this
     * activity's retained component, so ViewModels created through it draw on that retained
     * component and the shared singletons.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists 33 ViewModel classes by fully qualified name, each mapped to the value its KeyModule
     * supplies; LazyClassKeyMap matches a Class key by its name, so LoginViewModel.class finds the
     * entry keyed by its full name string. The same 33 names must appear in
     * ViewModelCImpl.getHiltViewModelMap(), or a class accepted here would have no provider there.
     * ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key, so listing
     * a class twice fails on the first call.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(33).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel, AddEditPropertyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel, AdvertisementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel, ChatBubbleViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel, ChattingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_components_CommentsViewModel, CommentsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel, CreateMarketplaceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel, EditMarketplaceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel, EditProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel, LandlordDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel, LandlordPaymentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel, LandlordVerificationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_main_MainScreenViewModel, MainScreenViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel, MarketplaceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel, MessagingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel, NewRoleSelectionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel, OnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel, PaymentHistoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel, PropertyDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel, PropertyListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel, PropertyPurchaseViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel, PropertyWizardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel, RegisterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel, RoleSelectionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel, SocialAuthDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel, TenantBillingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel, TenantDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel, TenantPostViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_UserSessionViewModel, UserSessionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel, VerificationPendingViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder each time, tied to the same retained component as the one used inside
     * getHiltInternalFactoryFactory().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call starts a fresh fragment builder that still needs fragment() before build().
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each call starts a fresh view builder that still needs view() before build().
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets only the PreferencesManager, and because that provider is cached by DoubleCheck the
     * activity receives the same instance that the ViewModels and repositories use.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectPreferencesManager(instance, singletonCImpl.preferencesManagerProvider.get());
      return instance;
    }

    /**
     * Holds the class names used as map keys. Each string must equal the class's getName()
     * exactly, underscores in package names such as payment_history included; a mismatch makes the
     * lookup quietly miss rather than fail at build time.
     */
    private static final class LazyClassKeyProvider {
      static String com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel = "com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel = "com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel";

      static String com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel = "com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel";

      static String com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel = "com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel = "com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel = "com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel";

      static String com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel = "com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel";

      static String com_alrovo_thepinnacle_presentation_common_UserSessionViewModel = "com.alrovo.thepinnacle.presentation.common.UserSessionViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel = "com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel";

      static String com_alrovo_thepinnacle_presentation_common_SearchViewModel = "com.alrovo.thepinnacle.presentation.common.SearchViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel = "com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel";

      static String com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel";

      static String com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel = "com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel = "com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel = "com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel";

      static String com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel = "com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel = "com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel";

      static String com_alrovo_thepinnacle_presentation_components_CommentsViewModel = "com.alrovo.thepinnacle.presentation.components.CommentsViewModel";

      static String com_alrovo_thepinnacle_presentation_settings_SettingsViewModel = "com.alrovo.thepinnacle.presentation.settings.SettingsViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel = "com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel = "com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel = "com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel = "com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel = "com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel";

      static String com_alrovo_thepinnacle_presentation_profile_ProfileViewModel = "com.alrovo.thepinnacle.presentation.profile.ProfileViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel = "com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel";

      static String com_alrovo_thepinnacle_presentation_main_MainScreenViewModel = "com.alrovo.thepinnacle.presentation.main.MainScreenViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel = "com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel";

      AdvertisementViewModel com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel2;

      LoginViewModel com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel2;

      RegisterViewModel com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel2;

      NewRoleSelectionViewModel com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel2;

      SocialAuthDetailsViewModel com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel2;

      SearchViewModel com_alrovo_thepinnacle_presentation_common_SearchViewModel2;

      UserSessionViewModel com_alrovo_thepinnacle_presentation_common_UserSessionViewModel2;

      CreateMarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel2;

      EditMarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel2;

      MarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel2;

      ChatBubbleViewModel com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel2;

      ChattingViewModel com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel2;

      MessagingViewModel com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel2;

      PropertyDetailViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel2;

      PropertyListViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel2;

      PropertyPurchaseViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel2;

      CommentsViewModel com_alrovo_thepinnacle_presentation_components_CommentsViewModel2;

      LandlordDashboardViewModel com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel2;

      LandlordPaymentViewModel com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel2;

      AddEditPropertyViewModel com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel2;

      PropertyWizardViewModel com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel2;

      LandlordVerificationViewModel com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel2;

      VerificationPendingViewModel com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel2;

      MainScreenViewModel com_alrovo_thepinnacle_presentation_main_MainScreenViewModel2;

      OnboardingViewModel com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel2;

      RoleSelectionViewModel com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel2;

      PaymentHistoryViewModel com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel2;

      EditProfileViewModel com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel2;

      ProfileViewModel com_alrovo_thepinnacle_presentation_profile_ProfileViewModel2;

      SettingsViewModel com_alrovo_thepinnacle_presentation_settings_SettingsViewModel2;

      TenantPostViewModel com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel2;

      TenantBillingViewModel com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel2;

      TenantDashboardViewModel com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel2;
    }
  }

  // Created once per ViewModel request by ViewModelCBuilder, it owns one provider per ViewModel
  // class, and none is wrapped in DoubleCheck, so each get() constructs a new ViewModel.
  private static final class ViewModelCImpl extends ThePinnacleApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed into every SwitchingProvider so branches that need component-local factories, such as
     * marketplaceRepository(), can call back into this instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The provider fields stay null until the constructor's initialize calls finish; nothing reads
     * them before getHiltViewModelMap(), which runs only after construction.
     */
    private Provider<AddEditPropertyViewModel> addEditPropertyViewModelProvider;

    private Provider<AdvertisementViewModel> advertisementViewModelProvider;

    private Provider<ChatBubbleViewModel> chatBubbleViewModelProvider;

    private Provider<ChattingViewModel> chattingViewModelProvider;

    private Provider<CommentsViewModel> commentsViewModelProvider;

    private Provider<CreateMarketplaceViewModel> createMarketplaceViewModelProvider;

    private Provider<EditMarketplaceViewModel> editMarketplaceViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<LandlordDashboardViewModel> landlordDashboardViewModelProvider;

    private Provider<LandlordPaymentViewModel> landlordPaymentViewModelProvider;

    private Provider<LandlordVerificationViewModel> landlordVerificationViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainScreenViewModel> mainScreenViewModelProvider;

    private Provider<MarketplaceViewModel> marketplaceViewModelProvider;

    private Provider<MessagingViewModel> messagingViewModelProvider;

    private Provider<NewRoleSelectionViewModel> newRoleSelectionViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PaymentHistoryViewModel> paymentHistoryViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PropertyDetailViewModel> propertyDetailViewModelProvider;

    private Provider<PropertyListViewModel> propertyListViewModelProvider;

    private Provider<PropertyPurchaseViewModel> propertyPurchaseViewModelProvider;

    private Provider<PropertyWizardViewModel> propertyWizardViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<RoleSelectionViewModel> roleSelectionViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SocialAuthDetailsViewModel> socialAuthDetailsViewModelProvider;

    private Provider<TenantBillingViewModel> tenantBillingViewModelProvider;

    private Provider<TenantDashboardViewModel> tenantDashboardViewModelProvider;

    private Provider<TenantPostViewModel> tenantPostViewModelProvider;

    private Provider<UserSessionViewModel> userSessionViewModelProvider;

    private Provider<VerificationPendingViewModel> verificationPendingViewModelProvider;

    /**
     * The providers are split across two methods, ids 0 to 24 in initialize and 25 to 32 in
     * initialize2, and each id must name the same class as the matching case in
     * SwitchingProvider.get().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped: every call makes a new MarketplaceRepository. For example, building a
     * CreateMarketplaceViewModel and then an EditMarketplaceViewModel gives two repository
     * objects, though both wrap the one cached ApiService and PreferencesManager.
     */
    private MarketplaceRepository marketplaceRepository() {
      return new MarketplaceRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get());
    }

    /**
     * Likewise unscoped, so each SettingsViewModel gets its own SettingsRepository built over the
     * shared ApiService and PreferencesManager.
     */
    private SettingsRepository settingsRepository() {
      return new SettingsRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get());
    }

    /**
     * The ids follow the alphabetical order of the ViewModel simple names. Giving a field the
     * wrong id would make its provider build a different class, and the unchecked cast would only
     * surface as a ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.addEditPropertyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.advertisementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chatBubbleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chattingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.commentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createMarketplaceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.editMarketplaceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.landlordDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.landlordPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.landlordVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.marketplaceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.messagingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.newRoleSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.paymentHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.propertyDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.propertyListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.propertyPurchaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.propertyWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.roleSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Finishes the numbering at 32; a new ViewModel would take id 33 here, a case in
     * SwitchingProvider.get(), an entry in both key maps, and an expected size of 34.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.socialAuthDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.tenantBillingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.tenantDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.tenantPostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.userSessionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.verificationPendingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * Maps each class name to its provider; the Hilt factory calls get() on the matching entry to
     * build the requested ViewModel. The raw cast widens Provider<XViewModel> to
     * Provider<ViewModel>, which holds because every listed provider returns a ViewModel subclass.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(33).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel, ((Provider) addEditPropertyViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel, ((Provider) advertisementViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel, ((Provider) chatBubbleViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel, ((Provider) chattingViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_components_CommentsViewModel, ((Provider) commentsViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel, ((Provider) createMarketplaceViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel, ((Provider) editMarketplaceViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel, ((Provider) editProfileViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel, ((Provider) landlordDashboardViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel, ((Provider) landlordPaymentViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel, ((Provider) landlordVerificationViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_main_MainScreenViewModel, ((Provider) mainScreenViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel, ((Provider) marketplaceViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel, ((Provider) messagingViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel, ((Provider) newRoleSelectionViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel, ((Provider) onboardingViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel, ((Provider) paymentHistoryViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_profile_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel, ((Provider) propertyDetailViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel, ((Provider) propertyListViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel, ((Provider) propertyPurchaseViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel, ((Provider) propertyWizardViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel, ((Provider) registerViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel, ((Provider) roleSelectionViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel, ((Provider) socialAuthDetailsViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel, ((Provider) tenantBillingViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel, ((Provider) tenantDashboardViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel, ((Provider) tenantPostViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_common_UserSessionViewModel, ((Provider) userSessionViewModelProvider)).put(LazyClassKeyProvider.com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel, ((Provider) verificationPendingViewModelProvider)).build());
    }

    /**
     * Empty, so no ViewModel in this component is built through an assisted factory; all 33 come
     * from the plain provider map above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Repeats the activity component's name table, and the two tables must stay identical so the
     * key map and the provider map agree on every class.
     */
    private static final class LazyClassKeyProvider {
      static String com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel = "com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel = "com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel";

      static String com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel = "com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel";

      static String com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel = "com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel = "com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel = "com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel";

      static String com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel = "com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel";

      static String com_alrovo_thepinnacle_presentation_common_UserSessionViewModel = "com.alrovo.thepinnacle.presentation.common.UserSessionViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel = "com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel";

      static String com_alrovo_thepinnacle_presentation_common_SearchViewModel = "com.alrovo.thepinnacle.presentation.common.SearchViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel = "com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel";

      static String com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel = "com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel";

      static String com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel = "com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel = "com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel = "com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel";

      static String com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel = "com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel";

      static String com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel = "com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel = "com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel";

      static String com_alrovo_thepinnacle_presentation_components_CommentsViewModel = "com.alrovo.thepinnacle.presentation.components.CommentsViewModel";

      static String com_alrovo_thepinnacle_presentation_settings_SettingsViewModel = "com.alrovo.thepinnacle.presentation.settings.SettingsViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel = "com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel";

      static String com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel = "com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel";

      static String com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel = "com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel = "com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel = "com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel";

      static String com_alrovo_thepinnacle_presentation_profile_ProfileViewModel = "com.alrovo.thepinnacle.presentation.profile.ProfileViewModel";

      static String com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel = "com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel";

      static String com_alrovo_thepinnacle_presentation_main_MainScreenViewModel = "com.alrovo.thepinnacle.presentation.main.MainScreenViewModel";

      static String com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel = "com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel";

      AdvertisementViewModel com_alrovo_thepinnacle_presentation_advertisement_AdvertisementViewModel2;

      LoginViewModel com_alrovo_thepinnacle_presentation_auth_login_LoginViewModel2;

      RegisterViewModel com_alrovo_thepinnacle_presentation_auth_register_RegisterViewModel2;

      NewRoleSelectionViewModel com_alrovo_thepinnacle_presentation_auth_roleselection_NewRoleSelectionViewModel2;

      SocialAuthDetailsViewModel com_alrovo_thepinnacle_presentation_auth_social_SocialAuthDetailsViewModel2;

      SearchViewModel com_alrovo_thepinnacle_presentation_common_SearchViewModel2;

      UserSessionViewModel com_alrovo_thepinnacle_presentation_common_UserSessionViewModel2;

      CreateMarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_CreateMarketplaceViewModel2;

      EditMarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_EditMarketplaceViewModel2;

      MarketplaceViewModel com_alrovo_thepinnacle_presentation_common_market_MarketplaceViewModel2;

      ChatBubbleViewModel com_alrovo_thepinnacle_presentation_common_messages_ChatBubbleViewModel2;

      ChattingViewModel com_alrovo_thepinnacle_presentation_common_messages_ChattingViewModel2;

      MessagingViewModel com_alrovo_thepinnacle_presentation_common_messages_MessagingViewModel2;

      PropertyDetailViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyDetailViewModel2;

      PropertyListViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyListViewModel2;

      PropertyPurchaseViewModel com_alrovo_thepinnacle_presentation_common_property_PropertyPurchaseViewModel2;

      CommentsViewModel com_alrovo_thepinnacle_presentation_components_CommentsViewModel2;

      LandlordDashboardViewModel com_alrovo_thepinnacle_presentation_landlord_dashboard_LandlordDashboardViewModel2;

      LandlordPaymentViewModel com_alrovo_thepinnacle_presentation_landlord_payment_LandlordPaymentViewModel2;

      AddEditPropertyViewModel com_alrovo_thepinnacle_presentation_landlord_property_AddEditPropertyViewModel2;

      PropertyWizardViewModel com_alrovo_thepinnacle_presentation_landlord_property_PropertyWizardViewModel2;

      LandlordVerificationViewModel com_alrovo_thepinnacle_presentation_landlord_verification_LandlordVerificationViewModel2;

      VerificationPendingViewModel com_alrovo_thepinnacle_presentation_landlord_verification_pending_VerificationPendingViewModel2;

      MainScreenViewModel com_alrovo_thepinnacle_presentation_main_MainScreenViewModel2;

      OnboardingViewModel com_alrovo_thepinnacle_presentation_onboarding_OnboardingViewModel2;

      RoleSelectionViewModel com_alrovo_thepinnacle_presentation_onboarding_RoleSelectionViewModel2;

      PaymentHistoryViewModel com_alrovo_thepinnacle_presentation_payment_history_PaymentHistoryViewModel2;

      EditProfileViewModel com_alrovo_thepinnacle_presentation_profile_EditProfileViewModel2;

      ProfileViewModel com_alrovo_thepinnacle_presentation_profile_ProfileViewModel2;

      SettingsViewModel com_alrovo_thepinnacle_presentation_settings_SettingsViewModel2;

      TenantPostViewModel com_alrovo_thepinnacle_presentation_tenant_TenantPostViewModel2;

      TenantBillingViewModel com_alrovo_thepinnacle_presentation_tenant_billing_TenantBillingViewModel2;

      TenantDashboardViewModel com_alrovo_thepinnacle_presentation_tenant_dashboard_TenantDashboardViewModel2;
    }

    /**
     * One class serves all 33 ViewModel ids; the id picks the branch at get() time, and
     * dependencies are fetched from the parent components only then, not when the provider is
     * made.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and valid only in the range 0 to 32; anything else reaches the
       * AssertionError branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Each call builds a new ViewModel. Its singleton dependencies may be built on this first
       * use: for id 11, LoginViewModel pulls AuthRepository, VerificationRepository,
       * PaymentRepository and both social sign-in clients, and the first of those get() calls can
       * in turn build ApiService, Retrofit, OkHttpClient and the database.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel 
          return (T) new AddEditPropertyViewModel(singletonCImpl.bindPropertyRepositoryProvider.get());

          case 1: // com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel 
          return (T) new AdvertisementViewModel(singletonCImpl.advertisementRepositoryImplProvider.get(), singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindPaymentRepositoryProvider.get());

          // Cases 2, 3 and 14 all receive the application context and the one cached
          // MessagingRepositoryImpl, so chat screens and MessageSyncWorker share a single
          // repository instance.
          case 2: // com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel 
          return (T) new ChatBubbleViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.messagingRepositoryImplProvider.get());

          case 3: // com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel 
          return (T) new ChattingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.messagingRepositoryImplProvider.get());

          case 4: // com.alrovo.thepinnacle.presentation.components.CommentsViewModel 
          return (T) new CommentsViewModel(singletonCImpl.commentRepositoryImplProvider.get());

          // Cases 5, 6 and 13 call the unscoped marketplaceRepository(), so each of these
          // ViewModels holds its own repository object.
          case 5: // com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel 
          return (T) new CreateMarketplaceViewModel(viewModelCImpl.marketplaceRepository());

          case 6: // com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel 
          return (T) new EditMarketplaceViewModel(viewModelCImpl.marketplaceRepository());

          // This branch passes the UserDao itself alongside AuthRepository, so this ViewModel can
          // reach the local user table without a repository in between.
          case 7: // com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel 
          return (T) new EditProfileViewModel(singletonCImpl.provideUserDaoProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get());

          case 8: // com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel 
          return (T) new LandlordDashboardViewModel(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindVerificationRepositoryProvider.get());

          case 9: // com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel 
          return (T) new LandlordPaymentViewModel(singletonCImpl.bindPaymentRepositoryProvider.get());

          case 10: // com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel 
          return (T) new LandlordVerificationViewModel(singletonCImpl.bindVerificationRepositoryProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 11: // com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindVerificationRepositoryProvider.get(), singletonCImpl.bindPaymentRepositoryProvider.get(), singletonCImpl.provideGoogleAuthUiClientProvider.get(), singletonCImpl.provideFacebookAuthUiClientProvider.get());

          // Cases 12, 25 and 27 take no dependencies, so a get() on them never triggers any
          // singleton construction.
          case 12: // com.alrovo.thepinnacle.presentation.main.MainScreenViewModel 
          return (T) new MainScreenViewModel();

          case 13: // com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel 
          return (T) new MarketplaceViewModel(viewModelCImpl.marketplaceRepository());

          case 14: // com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel 
          return (T) new MessagingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.messagingRepositoryImplProvider.get());

          case 15: // com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel 
          return (T) new NewRoleSelectionViewModel(singletonCImpl.bindAuthRepositoryProvider.get());

          case 16: // com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel 
          return (T) new OnboardingViewModel(singletonCImpl.preferencesManagerProvider.get());

          case 17: // com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel 
          return (T) new PaymentHistoryViewModel(singletonCImpl.bindPaymentRepositoryProvider.get());

          case 18: // com.alrovo.thepinnacle.presentation.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get());

          case 19: // com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel 
          return (T) new PropertyDetailViewModel(singletonCImpl.bindPropertyRepositoryProvider.get());

          case 20: // com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel 
          return (T) new PropertyListViewModel(singletonCImpl.bindPropertyRepositoryProvider.get());

          case 21: // com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel 
          return (T) new PropertyPurchaseViewModel(singletonCImpl.bindPropertyRepositoryProvider.get());

          case 22: // com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel 
          return (T) new PropertyWizardViewModel(singletonCImpl.bindPropertyRepositoryProvider.get());

          case 23: // com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel 
          return (T) new RegisterViewModel(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.provideGoogleAuthUiClientProvider.get(), singletonCImpl.provideFacebookAuthUiClientProvider.get());

          case 24: // com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel 
          return (T) new RoleSelectionViewModel(singletonCImpl.bindUserRepositoryProvider.get());

          case 25: // com.alrovo.thepinnacle.presentation.common.SearchViewModel 
          return (T) new SearchViewModel();

          // Mixes an unscoped SettingsRepository from this component with the cached
          // AuthRepository and PreferencesManager.
          case 26: // com.alrovo.thepinnacle.presentation.settings.SettingsViewModel 
          return (T) new SettingsViewModel(viewModelCImpl.settingsRepository(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 27: // com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel 
          return (T) new SocialAuthDetailsViewModel();

          case 28: // com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel 
          return (T) new TenantBillingViewModel(singletonCImpl.bindBillingRepositoryProvider.get());

          case 29: // com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel 
          return (T) new TenantDashboardViewModel(singletonCImpl.bindUserRepositoryProvider.get());

          case 30: // com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel 
          return (T) new TenantPostViewModel(singletonCImpl.tenantPostRepositoryImplProvider.get());

          case 31: // com.alrovo.thepinnacle.presentation.common.UserSessionViewModel 
          return (T) new UserSessionViewModel(singletonCImpl.preferencesManagerProvider.get());

          case 32: // com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel 
          return (T) new VerificationPendingViewModel(singletonCImpl.bindVerificationRepositoryProvider.get());

          // Reached only if a provider was built with an id outside 0 to 32; the error carries the
          // bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One retained component per ActivityRetainedCBuilder.build(); it owns a single retained
  // lifecycle and starts the activity components beneath it.
  private static final class ActivityRetainedCImpl extends ThePinnacleApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every getActivityRetainedLifecycle() call on this component
     * returns the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Runs initialize before returning, so the lifecycle provider is set before any caller can
     * reach getActivityRetainedLifecycle().
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The switching provider is built for id 0 only; DoubleCheck makes its first get() the only
      // call that reaches the library factory.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built from here points at this same retained component, so
      // ViewModel builders made by those activities share it too.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * A single-case provider for this component; its only valid id is 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only id 0 is registered, so any other value ends in the AssertionError below.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service-level component used to inject MyFirebaseMessagingService from the root's cached
  // objects.
  private static final class ServiceCImpl extends ThePinnacleApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Forwards to the private helper, which fills the service's fields in place.
     */
    @Override
    public void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService) {
      injectMyFirebaseMessagingService2(myFirebaseMessagingService);
    }

    /**
     * Sets PreferencesManager before ApiService; the ApiService get() may build the whole network
     * chain on first use, which itself reads PreferencesManager through the token provider.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService2(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectPreferencesManager(instance, singletonCImpl.preferencesManagerProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectApiService(instance, singletonCImpl.provideApiServiceProvider.get());
      return instance;
    }
  }

  // The root component, which owns every application-wide provider and injects the application; it
  // must be fully constructed before any child builder is made, since children read its fields on
  // every get().
  private static final class SingletonCImpl extends ThePinnacleApplication_HiltComponents.SingletonC {
    /**
     * Read by each switching case that needs a Context, via
     * ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Handed to every SwitchingProvider and child builder so they can reach these provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The most shared dependency: the token provider, most repositories, several ViewModels,
     * MainActivity and the messaging service all read it through this one cached provider.
     */
    private Provider<PreferencesManager> preferencesManagerProvider;

    private Provider<TokenProvider> provideTokenProvider;

    private Provider<AuthInterceptor> provideAuthInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    /**
     * Built from the auth and logging interceptors; being cached, every Retrofit call in the app
     * goes through one client.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiService> provideApiServiceProvider;

    /**
     * The raw implementation provider is not cached itself; it is reached only through
     * bindPropertyRepositoryProvider, which caches it.
     */
    private Provider<PropertyRepositoryImpl> propertyRepositoryImplProvider;

    private Provider<PropertyRepository> bindPropertyRepositoryProvider;

    private Provider<AdvertisementRepositoryImpl> advertisementRepositoryImplProvider;

    /**
     * One database per root component; the four DAO providers all call into this cached instance.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<UserDao> provideUserDaoProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<UserRepository> bindUserRepositoryProvider;

    private Provider<ConversationDao> provideConversationDaoProvider;

    private Provider<MessageDao> provideMessageDaoProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<AuthRepository> bindAuthRepositoryProvider;

    private Provider<PaymentDao> providePaymentDaoProvider;

    private Provider<PaymentRepositoryImpl> paymentRepositoryImplProvider;

    private Provider<PaymentRepository> bindPaymentRepositoryProvider;

    private Provider<MessagingRepositoryImpl> messagingRepositoryImplProvider;

    private Provider<CommentRepositoryImpl> commentRepositoryImplProvider;

    private Provider<VerificationRepositoryImpl> verificationRepositoryImplProvider;

    private Provider<VerificationRepository> bindVerificationRepositoryProvider;

    private Provider<SignInClient> provideOneTapClientProvider;

    private Provider<GoogleAuthUiClient> provideGoogleAuthUiClientProvider;

    private Provider<LoginManager> provideLoginManagerProvider;

    private Provider<CallbackManager> provideCallbackManagerProvider;

    private Provider<FacebookAuthUiClient> provideFacebookAuthUiClientProvider;

    private Provider<BillingRepositoryImpl> billingRepositoryImplProvider;

    private Provider<BillingRepository> bindBillingRepositoryProvider;

    private Provider<TenantPostRepositoryImpl> tenantPostRepositoryImplProvider;

    private Provider<MessageSyncWorker_AssistedFactory> messageSyncWorker_AssistedFactoryProvider;

    /**
     * Nothing calls get() during construction, so every provider field is set before any field is
     * read.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The ids 0 to 27 across initialize and initialize2 must match the cases in
      // SwitchingProvider.get().
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Field assignment order here is not dependency order: each SwitchingProvider reads sibling
     * fields only inside get(), after construction. For example, the token provider (id 6) is
     * assigned before PreferencesManager is needed, but it only asks for it when first used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck caches the first result and synchronizes so that concurrent first calls still
      // yield a single PreferencesManager.
      this.preferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesManager>(singletonCImpl, 0));
      this.provideTokenProvider = DoubleCheck.provider(new SwitchingProvider<TokenProvider>(singletonCImpl, 6));
      this.provideAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 5));
      this.provideLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 7));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 2));
      this.propertyRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 1);
      // Only the interface binding is wrapped: all consumers of PropertyRepository share one
      // PropertyRepositoryImpl. The same pattern repeats for the user, auth, payment, verification
      // and billing repositories.
      this.bindPropertyRepositoryProvider = DoubleCheck.provider((Provider) propertyRepositoryImplProvider);
      this.advertisementRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AdvertisementRepositoryImpl>(singletonCImpl, 8));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 11));
      // Cached like the database, so every repository that takes a UserDao gets the same object.
      this.provideUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonCImpl, 10));
      this.userRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      this.bindUserRepositoryProvider = DoubleCheck.provider((Provider) userRepositoryImplProvider);
      this.provideConversationDaoProvider = DoubleCheck.provider(new SwitchingProvider<ConversationDao>(singletonCImpl, 13));
      this.provideMessageDaoProvider = DoubleCheck.provider(new SwitchingProvider<MessageDao>(singletonCImpl, 14));
      this.authRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.bindAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
      this.providePaymentDaoProvider = DoubleCheck.provider(new SwitchingProvider<PaymentDao>(singletonCImpl, 16));
      this.paymentRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.bindPaymentRepositoryProvider = DoubleCheck.provider((Provider) paymentRepositoryImplProvider);
      // Consumers ask for the implementation type here, so the implementation provider itself is
      // cached instead of an interface binding.
      this.messagingRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MessagingRepositoryImpl>(singletonCImpl, 17));
      this.commentRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<CommentRepositoryImpl>(singletonCImpl, 18));
      this.verificationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 19);
      this.bindVerificationRepositoryProvider = DoubleCheck.provider((Provider) verificationRepositoryImplProvider);
    }

    /**
     * Assigns ids 20 to 27, completing the range that SwitchingProvider.get() handles.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideOneTapClientProvider = DoubleCheck.provider(new SwitchingProvider<SignInClient>(singletonCImpl, 21));
      // The Google client needs the one-tap SignInClient (id 21), fetched from its own cached
      // provider on first use.
      this.provideGoogleAuthUiClientProvider = DoubleCheck.provider(new SwitchingProvider<GoogleAuthUiClient>(singletonCImpl, 20));
      this.provideLoginManagerProvider = DoubleCheck.provider(new SwitchingProvider<LoginManager>(singletonCImpl, 23));
      this.provideCallbackManagerProvider = DoubleCheck.provider(new SwitchingProvider<CallbackManager>(singletonCImpl, 24));
      // The Facebook client is built from the cached LoginManager and CallbackManager, so the same
      // CallbackManager instance is shared with anything else that asks for it.
      this.provideFacebookAuthUiClientProvider = DoubleCheck.provider(new SwitchingProvider<FacebookAuthUiClient>(singletonCImpl, 22));
      this.billingRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      this.bindBillingRepositoryProvider = DoubleCheck.provider((Provider) billingRepositoryImplProvider);
      this.tenantPostRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TenantPostRepositoryImpl>(singletonCImpl, 26));
      // SingleCheck caches the first result without locking, so two threads racing on the first
      // get() may each build a factory; after that one instance is kept.
      this.messageSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<MessageSyncWorker_AssistedFactory>(singletonCImpl, 27));
    }

    /**
     * Forwards to the private helper that sets the application's worker factory.
     */
    @Override
    public void injectThePinnacleApplication(ThePinnacleApplication thePinnacleApplication) {
      injectThePinnacleApplication2(thePinnacleApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty, so no module contributes a value to this flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new retained builder per call; it needs savedStateHandleHolder() before build().
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new service builder per call, all sharing this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Keyed by the worker's class name, which is what WorkManager passes to the factory.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The raw cast lets the typed assisted-factory provider sit in a map of wider type; a worker
      // class name not present here finds no entry.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.alrovo.thepinnacle.worker.MessageSyncWorker", ((Provider) messageSyncWorker_AssistedFactoryProvider));
    }

    /**
     * The factory knows only MessageSyncWorker. A new factory is built on each call, and it is
     * called once per application injection.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Builds the worker factory during injection, so the factory map and its providers exist
     * before the application hands the factory to WorkManager.
     */
    private ThePinnacleApplication injectThePinnacleApplication2(ThePinnacleApplication instance) {
      ThePinnacleApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * The root's id-switched provider covering ids 0 to 27; each case builds one object and
     * fetches its dependencies from sibling cached providers at that moment.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // A first ApiService request traces as id 2 to Retrofit (3) to OkHttpClient (4), which
        // needs AuthInterceptor (5) via TokenProvider (6) via PreferencesManager (0), plus the
        // logging interceptor (7); each result is cached on the way back up, so later calls skip
        // the whole chain.
        switch (id) {
          case 0: // com.alrovo.thepinnacle.data.local.PreferencesManager 
          // Needs only the application context, which lets it sit at the bottom of the network and
          // repository chains without cycles.
          return (T) new PreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.alrovo.thepinnacle.data.repository.PropertyRepositoryImpl 
          // Reached through the cached binding only, so this constructor runs once per root
          // component.
          return (T) new PropertyRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.alrovo.thepinnacle.data.remote.api.ApiService 
          return (T) NetworkModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // Both interceptors are fetched here; they end up inside one OkHttpClient because this
          // case runs once behind DoubleCheck.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideAuthInterceptorProvider.get(), singletonCImpl.provideLoggingInterceptorProvider.get());

          case 5: // com.alrovo.thepinnacle.data.remote.interceptor.AuthInterceptor 
          return (T) NetworkModule_ProvideAuthInterceptorFactory.provideAuthInterceptor(singletonCImpl.provideTokenProvider.get());

          case 6: // com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider 
          // The token provider depends on PreferencesManager, so the stored preferences are what
          // the auth interceptor reads from.
          return (T) NetworkModule_ProvideTokenProviderFactory.provideTokenProvider(singletonCImpl.preferencesManagerProvider.get());

          case 7: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();

          case 8: // com.alrovo.thepinnacle.data.repository.AdvertisementRepositoryImpl 
          // Takes no dependencies, so asking for it never triggers network or database setup.
          return (T) new AdvertisementRepositoryImpl();

          case 9: // com.alrovo.thepinnacle.data.repository.UserRepositoryImpl 
          // Combines remote, local and preference sources; its first get() can build both the
          // network chain and the database.
          return (T) new UserRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideUserDaoProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 10: // com.alrovo.thepinnacle.data.local.dao.UserDao 
          return (T) DatabaseModule_ProvideUserDaoFactory.provideUserDao(singletonCImpl.provideAppDatabaseProvider.get());

          // The database is opened with the application context only, never an activity context,
          // so it can outlive activities.
          case 11: // com.alrovo.thepinnacle.data.local.database.AppDatabase 
          return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.alrovo.thepinnacle.data.repository.AuthRepositoryImpl 
          // The widest constructor here: context, ApiService, three DAOs and PreferencesManager,
          // so the first AuthRepository request builds the network chain, the database and three
          // DAOs.
          return (T) new AuthRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideUserDaoProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideConversationDaoProvider.get(), singletonCImpl.provideMessageDaoProvider.get());

          case 13: // com.alrovo.thepinnacle.data.local.dao.ConversationDao 
          return (T) DatabaseModule_ProvideConversationDaoFactory.provideConversationDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 14: // com.alrovo.thepinnacle.data.local.dao.MessageDao 
          return (T) DatabaseModule_ProvideMessageDaoFactory.provideMessageDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 15: // com.alrovo.thepinnacle.data.repository.PaymentRepositoryImpl 
          // The PaymentDao comes from the shared database, so payment data and user data live in
          // the same database instance.
          return (T) new PaymentRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.providePaymentDaoProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 16: // com.alrovo.thepinnacle.data.local.dao.PaymentDao 
          return (T) DatabaseModule_ProvidePaymentDaoFactory.providePaymentDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 17: // com.alrovo.thepinnacle.data.repository.MessagingRepositoryImpl 
          // Takes the message and conversation DAOs that AuthRepositoryImpl also receives, so both
          // repositories work on the same DAO objects.
          return (T) new MessagingRepositoryImpl(singletonCImpl.provideMessageDaoProvider.get(), singletonCImpl.provideConversationDaoProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 18: // com.alrovo.thepinnacle.data.repository.CommentRepositoryImpl 
          return (T) new CommentRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.alrovo.thepinnacle.data.repository.VerificationRepositoryImpl 
          // Reached only through bindVerificationRepositoryProvider, so one instance serves the
          // dashboard, verification, pending and login ViewModels.
          return (T) new VerificationRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 20: // com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient 
          // The SignInClient argument triggers case 21 on first use, and both receive the
          // application context.
          return (T) AuthModule_ProvideGoogleAuthUiClientFactory.provideGoogleAuthUiClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOneTapClientProvider.get());

          case 21: // com.google.android.gms.auth.api.identity.SignInClient 
          return (T) AuthModule_ProvideOneTapClientFactory.provideOneTapClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient 
          // Cases 23 and 24 are fetched here, each once, behind their own DoubleCheck wrappers.
          return (T) AuthModule_ProvideFacebookAuthUiClientFactory.provideFacebookAuthUiClient(singletonCImpl.provideLoginManagerProvider.get(), singletonCImpl.provideCallbackManagerProvider.get());

          case 23: // com.facebook.login.LoginManager 
          return (T) AuthModule_ProvideLoginManagerFactory.provideLoginManager();

          case 24: // com.facebook.CallbackManager 
          return (T) AuthModule_ProvideCallbackManagerFactory.provideCallbackManager();

          case 25: // com.alrovo.thepinnacle.data.repository.BillingRepositoryImpl 
          // Built once behind bindBillingRepositoryProvider and used only by
          // TenantBillingViewModel among the branches shown.
          return (T) new BillingRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 26: // com.alrovo.thepinnacle.data.repository.TenantPostRepositoryImpl 
          // Cached directly by type, so every TenantPostViewModel shares one
          // TenantPostRepositoryImpl.
          return (T) new TenantPostRepositoryImpl(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.alrovo.thepinnacle.worker.MessageSyncWorker_AssistedFactory 
          // The repository is fetched when WorkManager asks for a worker, not when the factory is
          // made.
          return (T) new MessageSyncWorker_AssistedFactory() {
            @Override
            public MessageSyncWorker create(Context context, WorkerParameters workerParams) {
              // Each create() makes a new worker, while the repository it receives is the single
              // cached MessagingRepositoryImpl shared with the chat ViewModels.
              return new MessageSyncWorker(context, workerParams, singletonCImpl.messagingRepositoryImplProvider.get());
            }
          };

          // Reached only if an id outside 0 to 27 was registered.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Made by SingletonCImpl.retainedComponentBuilder(); it needs a SavedStateHandleHolder before
  // build().
  private static final class ActivityRetainedCBuilder implements ThePinnacleApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at call time with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ThePinnacleApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was skipped; each
      // successful call returns a new retained component with its own lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
