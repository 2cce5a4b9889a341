package nl.zalnefen.android.base;

import dagger.Component;

/**
 * The library's component. It provides nothing yet; application components depend on it.
 */
@Component
public interface BaseAppComponent {
}
