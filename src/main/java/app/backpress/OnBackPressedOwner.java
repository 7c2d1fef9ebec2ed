package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import f0.g_2;

public interface OnBackPressedOwner extends g_2 {


    /**
     * Implementers supply the OnBackPressedDispatcher for their component.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
