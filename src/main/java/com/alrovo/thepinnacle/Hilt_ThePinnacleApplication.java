package com.alrovo.thepinnacle;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class ThePinnacleApplication extends. It owns the singleton component, built lazily on the
 * first generatedComponent() call, and injects the application in onCreate before anything else
 * runs.
 */
public abstract class Hilt_ThePinnacleApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The component is built with the application itself as the context for
      // ApplicationContextModule.
      return DaggerThePinnacleApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ThePinnacleApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection precedes super.onCreate, so injected fields such as workerFactory are set before
    // any later onCreate code reads them.
    hiltInternalInject();
    super.onCreate();
  }

  // Runs once; the cast is safe because ThePinnacleApplication is the only subclass.
  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ThePinnacleApplication_GeneratedInjector) generatedComponent()).injectThePinnacleApplication(UnsafeCasts.<ThePinnacleApplication>unsafeCast(this));
    }
  }
}
