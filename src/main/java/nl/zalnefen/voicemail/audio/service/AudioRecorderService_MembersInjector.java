/*
 * Fills the authManager field of an AudioRecorderService that already exists. injectMembers takes
 * one AuthManager from the stored provider on each call and hands it to injectAuthManager, which
 * does the plain field assignment.
 */
package nl.zalnefen.voicemail.audio.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;

public final class AudioRecorderService_MembersInjector implements MembersInjector<AudioRecorderService> {
  private final Provider<AuthManager> authManagerProvider;

  public AudioRecorderService_MembersInjector(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<AudioRecorderService> create(
      Provider<AuthManager> authManagerProvider) {
    return new AudioRecorderService_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(AudioRecorderService instance) {
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Writes the field directly, so authManager cannot be private in AudioRecorderService, and
   * calling this again overwrites the earlier value.
   */
  public static void injectAuthManager(AudioRecorderService instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
