/*
 * Supplies the CallbackManager that AuthModule creates, through one shared factory object; get()
 * and the static provideCallbackManager() both call the module and throw instead of returning
 * null.
 */
package com.alrovo.thepinnacle.di;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideCallbackManagerFactory implements Factory<CallbackManager> {
  @Override
  public CallbackManager get() {
    return provideCallbackManager();
  }

  public static AuthModule_ProvideCallbackManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallbackManager provideCallbackManager() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideCallbackManager());
  }

  /**
   * The holder class is loaded the first time create() reads INSTANCE, so the shared factory is
   * built only then.
   */
  private static final class InstanceHolder {
    private static final AuthModule_ProvideCallbackManagerFactory INSTANCE = new AuthModule_ProvideCallbackManagerFactory();
  }
}
