package app.behavior;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Applies fixed values to the given behavior at construction and keeps no state.
 */
public class SwipeDismissConfigurer {
    public SwipeDismissConfigurer(SwipeDismissBehavior<?> behavior) {
        behavior.e = SwipeDismissBehavior.C(0.0f, 0.1f, 1.0f);
        behavior.f = SwipeDismissBehavior.C(0.0f, 0.6f, 1.0f);
        behavior.c = 0;
    }
}
