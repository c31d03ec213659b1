/*
 * Declares the Dagger component tree for the application. A singleton root has two children: an
 * activity-retained component and a service component. Under the retained component sit the
 * activity and view model components, and under the activity sit the fragment and view components,
 * with a view-with-fragment component below the fragment. Each parent reaches its child through a
 * builder module, whose subcomponents attribute names the child and whose @Binds method exposes
 * the child's Builder as the Hilt builder interface. Each parent also implements the matching
 * builder entry point, so Hilt's component managers can fetch that builder at runtime. The
 * application, MainActivity and the messaging service are each injected by the component that
 * implements their injector interface, and Dagger generates the concrete classes behind these
 * abstract declarations.
 */
package com.alrovo.thepinnacle;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.alrovo.thepinnacle.di.AuthModule;
import com.alrovo.thepinnacle.di.DatabaseModule;
import com.alrovo.thepinnacle.di.NetworkModule;
import com.alrovo.thepinnacle.di.RepositoryModule;
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService_GeneratedInjector;
import com.alrovo.thepinnacle.presentation.advertisement.AdvertisementViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.login.LoginViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.SearchViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.CreateMarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.EditMarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.market.MarketplaceViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.ChatBubbleViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.messages.MessagingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyDetailViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.components.CommentsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.property.PropertyWizardViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.profile.EditProfileViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.profile.ProfileViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.settings.SettingsViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.TenantPostViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingViewModel_HiltModules;
import com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules; it has no annotation or
 * behavior of its own.
 */
public final class ThePinnacleApplication_HiltComponents {
    /**
     * Private so the namespace class cannot be instantiated.
     */
    private ThePinnacleApplication_HiltComponents() {
    }

    @Component(
            modules = {
                    ApplicationContextModule.class,
                    AuthModule.class,
                    DatabaseModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    HiltWrapper_WorkerFactoryModule.class,
                    NetworkModule.class,
                    RepositoryModule.class,
                    ActivityRetainedCBuilderModule.class,
                    ServiceCBuilderModule.class
            }
    )
    @Singleton
    public static abstract class SingletonC implements ThePinnacleApplication_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            SingletonComponent,
            GeneratedComponent {
    }

    @Subcomponent(
            modules = {
                    AddEditPropertyViewModel_HiltModules.KeyModule.class,
                    AdvertisementViewModel_HiltModules.KeyModule.class,
                    ChatBubbleViewModel_HiltModules.KeyModule.class,
                    ChattingViewModel_HiltModules.KeyModule.class,
                    CommentsViewModel_HiltModules.KeyModule.class,
                    CreateMarketplaceViewModel_HiltModules.KeyModule.class,
                    EditMarketplaceViewModel_HiltModules.KeyModule.class,
                    EditProfileViewModel_HiltModules.KeyModule.class,
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    HiltWrapper_SavedStateHandleModule.class,
                    LandlordDashboardViewModel_HiltModules.KeyModule.class,
                    LandlordPaymentViewModel_HiltModules.KeyModule.class,
                    LandlordVerificationViewModel_HiltModules.KeyModule.class,
                    LoginViewModel_HiltModules.KeyModule.class,
                    MainScreenViewModel_HiltModules.KeyModule.class,
                    MarketplaceViewModel_HiltModules.KeyModule.class,
                    MessagingViewModel_HiltModules.KeyModule.class,
                    NewRoleSelectionViewModel_HiltModules.KeyModule.class,
                    OnboardingViewModel_HiltModules.KeyModule.class,
                    PaymentHistoryViewModel_HiltModules.KeyModule.class,
                    ProfileViewModel_HiltModules.KeyModule.class,
                    PropertyDetailViewModel_HiltModules.KeyModule.class,
                    PropertyListViewModel_HiltModules.KeyModule.class,
                    PropertyPurchaseViewModel_HiltModules.KeyModule.class,
                    PropertyWizardViewModel_HiltModules.KeyModule.class,
                    RegisterViewModel_HiltModules.KeyModule.class,
                    RoleSelectionViewModel_HiltModules.KeyModule.class,
                    SearchViewModel_HiltModules.KeyModule.class,
                    SettingsViewModel_HiltModules.KeyModule.class,
                    SocialAuthDetailsViewModel_HiltModules.KeyModule.class,
                    TenantBillingViewModel_HiltModules.KeyModule.class,
                    TenantDashboardViewModel_HiltModules.KeyModule.class,
                    TenantPostViewModel_HiltModules.KeyModule.class,
                    ActivityCBuilderModule.class,
                    ViewModelCBuilderModule.class,
                    UserSessionViewModel_HiltModules.KeyModule.class,
                    VerificationPendingViewModel_HiltModules.KeyModule.class
            }
    )
    @ActivityRetainedScoped
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        // Requested from SingletonC through the ActivityRetainedComponentBuilder entry point;
        // ActivityRetainedCBuilderModule binds this interface to that Hilt type.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Per-activity child of ActivityRetainedC, reached through ActivityCBuilderModule.
     * Implementing MainActivity_GeneratedInjector means injectMainActivity is served here and can
     * draw on bindings from both ancestors. The default view model factory entry points let the
     * activity obtain Hilt's factory, and the fragment and view builder entry points let FragmentC
     * and ViewC be built under it.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    FragmentCBuilderModule.class,
                    ViewCBuilderModule.class
            }
    )
    public static abstract class ActivityC implements MainActivity_GeneratedInjector,
            ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            GeneratedComponent {
        // Handed out by the ActivityComponentBuilderEntryPoint on ActivityRetainedC and mapped to
        // ActivityComponentBuilder in ActivityCBuilderModule.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Child of ActivityRetainedC created through ViewModelCBuilderModule. Each BindsModule here
     * contributes one view model's construction to what ViewModelFactoriesEntryPoint exposes to
     * Hilt's view model factory. Keep these entries paired with the KeyModule list in
     * ActivityRetainedC.
     */
    @Subcomponent(
            modules = {
                    AddEditPropertyViewModel_HiltModules.BindsModule.class,
                    AdvertisementViewModel_HiltModules.BindsModule.class,
                    ChatBubbleViewModel_HiltModules.BindsModule.class,
                    ChattingViewModel_HiltModules.BindsModule.class,
                    CommentsViewModel_HiltModules.BindsModule.class,
                    CreateMarketplaceViewModel_HiltModules.BindsModule.class,
                    EditMarketplaceViewModel_HiltModules.BindsModule.class,
                    EditProfileViewModel_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    LandlordDashboardViewModel_HiltModules.BindsModule.class,
                    LandlordPaymentViewModel_HiltModules.BindsModule.class,
                    LandlordVerificationViewModel_HiltModules.BindsModule.class,
                    LoginViewModel_HiltModules.BindsModule.class,
                    MainScreenViewModel_HiltModules.BindsModule.class,
                    MarketplaceViewModel_HiltModules.BindsModule.class,
                    MessagingViewModel_HiltModules.BindsModule.class,
                    NewRoleSelectionViewModel_HiltModules.BindsModule.class,
                    OnboardingViewModel_HiltModules.BindsModule.class,
                    PaymentHistoryViewModel_HiltModules.BindsModule.class,
                    ProfileViewModel_HiltModules.BindsModule.class,
                    PropertyDetailViewModel_HiltModules.BindsModule.class,
                    PropertyListViewModel_HiltModules.BindsModule.class,
                    PropertyPurchaseViewModel_HiltModules.BindsModule.class,
                    PropertyWizardViewModel_HiltModules.BindsModule.class,
                    RegisterViewModel_HiltModules.BindsModule.class,
                    RoleSelectionViewModel_HiltModules.BindsModule.class,
                    SearchViewModel_HiltModules.BindsModule.class,
                    SettingsViewModel_HiltModules.BindsModule.class,
                    SocialAuthDetailsViewModel_HiltModules.BindsModule.class,
                    TenantBillingViewModel_HiltModules.BindsModule.class,
                    TenantDashboardViewModel_HiltModules.BindsModule.class,
                    TenantPostViewModel_HiltModules.BindsModule.class,
                    UserSessionViewModel_HiltModules.BindsModule.class,
                    VerificationPendingViewModel_HiltModules.BindsModule.class
            }
    )
    public static abstract class ViewModelC implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        // Obtained by Hilt's view model factory as a ViewModelComponentBuilder, the type that
        // ViewModelCBuilderModule binds this interface to.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Child of ActivityC reached through FragmentCBuilderModule, so fragment injection can use
     * activity, retained and singleton bindings. It also supplies the fragment-side view model
     * factory entry point and, through ViewWithFragmentCBuilderModule, the builder for views that
     * belong to a fragment.
     */
    @Subcomponent(
            modules = ViewWithFragmentCBuilderModule.class
    )
    public static abstract class FragmentC implements FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {
        /**
         * Reached through the FragmentComponentBuilderEntryPoint on ActivityC and bound to
         * FragmentComponentBuilder in FragmentCBuilderModule.
         */
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Leaf child of ActivityC for views attached directly to an activity; it installs no modules
     * and builds no further components.
     */
    @Subcomponent
    public static abstract class ViewC implements ViewComponent,
            GeneratedComponent {
        /**
         * Obtained through the ViewComponentBuilderEntryPoint on ActivityC, as bound in
         * ViewCBuilderModule.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Leaf child of FragmentC for views inside a fragment, which is why its builder module is
     * installed in FragmentC rather than ActivityC.
     */
    @Subcomponent
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
            GeneratedComponent {
        /**
         * Supplied through the ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Child of SingletonC with no modules of its own, so the service it injects through
     * MyFirebaseMessagingService_GeneratedInjector sees only singleton-level bindings.
     */
    @Subcomponent
    public static abstract class ServiceC implements MyFirebaseMessagingService_GeneratedInjector,
            ServiceComponent,
            GeneratedComponent {
        /**
         * Handed out through the ServiceComponentBuilderEntryPoint on SingletonC.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Naming ViewWithFragmentC in subcomponents lets Dagger provide its Builder in whichever
     * component installs this module, which here is FragmentC.
     */
    @dagger.Module(
            subcomponents = ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        /**
         * Exposes the concrete builder under the Hilt type that the view component manager asks
         * for; without it, the entry point on FragmentC has nothing to return.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, which makes FragmentC its child.
     */
    @dagger.Module(
            subcomponents = FragmentC.class
    )
    interface FragmentCBuilderModule {
        /**
         * Maps FragmentC.Builder to FragmentComponentBuilder for the fragment component manager.
         */
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, so ViewC is a sibling of FragmentC rather than its child.
     */
    @dagger.Module(
            subcomponents = ViewC.class
    )
    interface ViewCBuilderModule {
        /**
         * Lets the ViewComponentBuilderEntryPoint on ActivityC return a ViewC.Builder.
         */
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, so a view model component sees retained and singleton
     * bindings but nothing from ActivityC.
     */
    @dagger.Module(
            subcomponents = ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        /**
         * Gives Hilt's view model factory a ViewModelComponentBuilder that produces ViewModelC
         * instances.
         */
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, which makes each ActivityC a child of the retained
     * component.
     */
    @dagger.Module(
            subcomponents = ActivityC.class
    )
    interface ActivityCBuilderModule {
        /**
         * Returned by the ActivityComponentBuilderEntryPoint on ActivityRetainedC.
         */
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed in SingletonC; this links the root to the activity side of the tree.
     */
    @dagger.Module(
            subcomponents = ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        /**
         * Lets the ActivityRetainedComponentBuilder entry point on SingletonC produce an
         * ActivityRetainedC.Builder.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in SingletonC, which makes ServiceC a direct child of the root.
     */
    @dagger.Module(
            subcomponents = ServiceC.class
    )
    interface ServiceCBuilderModule {
        /**
         * Answers the service component manager's request for a ServiceComponentBuilder with
         * ServiceC.Builder.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
