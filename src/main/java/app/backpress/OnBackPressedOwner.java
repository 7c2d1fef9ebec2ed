/*
 * Lifecycle owner that also exposes an OnBackPressedDispatcher for routing back presses.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedOwner extends LifecycleOwner {


    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
