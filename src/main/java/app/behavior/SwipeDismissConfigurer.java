/*
 * Configures a swipe-dismiss behavior in its constructor: fading starts at 0.1 and ends at 0.6 of
 * the swipe distance, and only start-to-end swipes dismiss.
 */
package app.behavior;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {
    public SwipeDismissConfigurer(SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }
}
