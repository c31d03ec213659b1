/*
 * Declares the one method that fills in the injected members of a MyFirebaseMessagingService.
 */
package com.alrovo.thepinnacle.fcm;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
