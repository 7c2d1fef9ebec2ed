package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small view and text helpers shared by the adapters and screens.
 */
public class StringUtils {

    /**
     * Inflates layout with the parent's context, as LayoutInflater.inflate(layout, root, attach).
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Sets the text colour from a colour resource.
     */
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Sets the background colour from a colour resource.
     */
    public static void applyBackgroundColor(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public static StringBuilder stringBuilder(String start) {
        return new StringBuilder(start);
    }
}
