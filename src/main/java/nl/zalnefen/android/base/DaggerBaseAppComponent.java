/*
 * Builds the empty component. builder() and create() both end in Builder.build(), which returns a
 * new instance on every call, since there is no state that instances could share.
 */
package nl.zalnefen.android.base;

/**
 * BaseAppComponent holds no bindings, so this component keeps no state.
 */
@SuppressWarnings("unchecked")
public final class DaggerBaseAppComponent implements BaseAppComponent {
  private DaggerBaseAppComponent() {

  }

  public static Builder builder() {
    return new Builder();
  }

  public static BaseAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public BaseAppComponent build() {
      return new DaggerBaseAppComponent();
    }
  }
}
