/*
 * Declares the method that ActivityC implements to inject MainActivity's members.
 */
package com.alrovo.thepinnacle;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
