package nl.zalnefen.voicemail.ui.faq;

import dagger.internal.Factory;

/**
 * The factory is a shared singleton, but every get() returns a new FaqViewModel.
 */
public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  @Override
  public FaqViewModel get() {
    return newInstance();
  }

  public static FaqViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaqViewModel newInstance() {
    return new FaqViewModel();
  }

  private static final class InstanceHolder {
    private static final FaqViewModel_Factory INSTANCE = new FaqViewModel_Factory();
  }
}
