/*
 * Supplies the LoginManager that AuthModule creates, using one lazily built factory instance;
 * get() and provideLoginManager() both go through the module and throw rather than return null.
 */
package com.alrovo.thepinnacle.di;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
  @Override
  public LoginManager get() {
    return provideLoginManager();
  }

  public static AuthModule_ProvideLoginManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginManager provideLoginManager() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideLoginManager());
  }

  /**
   * Java class loading initialises this field on the first use of create(), so no locking is
   * needed to build it once.
   */
  private static final class InstanceHolder {
    private static final AuthModule_ProvideLoginManagerFactory INSTANCE = new AuthModule_ProvideLoginManagerFactory();
  }
}
