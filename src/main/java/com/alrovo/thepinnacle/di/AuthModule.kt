/*
 * Hilt bindings for social sign-in, each an app-wide singleton. The Google One Tap SignInClient is
 * built from the application context and injected into GoogleAuthUiClient. The Facebook
 * LoginManager and a single CallbackManager are given to FacebookAuthUiClient, so every injection
 * point receives those same instances.
 */
package com.alrovo.thepinnacle.di

import android.content.Context
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    @Provides
    @Singleton
    fun provideOneTapClient(@ApplicationContext context: Context): SignInClient =
        Identity.getSignInClient(context)

    @Provides
    @Singleton
    fun provideGoogleAuthUiClient(
        @ApplicationContext context: Context,
        oneTapClient: SignInClient
    ): GoogleAuthUiClient = GoogleAuthUiClient(context, oneTapClient)

    @Provides
    @Singleton
    fun provideLoginManager(): LoginManager = LoginManager.getInstance()

    @Provides
    @Singleton
    fun provideCallbackManager(): CallbackManager = CallbackManager.Factory.create()

    @Provides
    @Singleton
    fun provideFacebookAuthUiClient(
        loginManager: LoginManager,
        callbackManager: CallbackManager
    ): FacebookAuthUiClient = FacebookAuthUiClient(loginManager, callbackManager)
}
