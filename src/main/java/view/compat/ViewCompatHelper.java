/*
 * Static view helpers for three jobs. The first empties the unthemed-entries cache of a theme
 * resource cache through reflection, trying each reflective lookup once and keeping it in static
 * fields. The second fills an editor's empty hint from the nearest ancestor that implements
 * WithHint. The third sets a tooltip through the platform method or TooltipCompat, depending on
 * the API level.
 */
package view.compat;

import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.widget.WithHint;

import java.lang.reflect.Field;

public final class ViewCompatHelper {
    public static boolean themedCacheChecked = false;
    public static Class<?> themedCacheClass;
    public static boolean themedClassChecked = false;
    public static Field themedCacheField;
    public static boolean unthemedEntriesChecked = false;
    public static Field unthemedEntriesField;
    public static Field resourceField;
    public static boolean resourceChecked = false;

    public static void clearThemedCaches(Object src) {
        if (!themedClassChecked) {
            try {
                themedCacheClass =
                        Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ex) {
                // Ignore
            }
            // The flag is set even when the class is missing, so the Class.forName lookup is
            // attempted only once.
            themedClassChecked = true;
        }
        if (themedCacheClass == null) {
            // If the class is absent on this platform, the call does nothing.
            return;
        }

        if (!unthemedEntriesChecked) {
            try {
                unthemedEntriesField = themedCacheClass.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                // Ignore
            }
            // As above, a missing field is looked up only once and then skipped on every later
            // call.
            unthemedEntriesChecked = true;
        }
        if (unthemedEntriesField == null) {
            return;
        }

        LongSparseArray<?> cache = null;
        try {
            // src must be an instance of the cached class. An object of another type makes get
            // throw IllegalArgumentException, which is not caught.
            cache = (LongSparseArray<?>) unthemedEntriesField.get(src);
        } catch (IllegalAccessException ex) {
            // Ignore
        }
        if (cache != null) {
            cache.clear();
        }
    }

    public static InputConnection setHintFromParent(final InputConnection ic,
                                                    final EditorInfo outAttrs, final View view) {
        // A missing connection or an existing hint is returned untouched, so a hint set by the
        // view itself always wins.
        if (ic == null || outAttrs.hintText != null) {
            return ic;
        }

        ViewParent parent = view.getParent();
        // The walk climbs through View parents and stops at the first non-View parent, such as the
        // view root, without setting a hint.
        while (parent instanceof View) {
            if (parent instanceof WithHint) {
                // The nearest ancestor that implements WithHint supplies the hint, and no later
                // ancestors are checked.
                outAttrs.hintText = ((WithHint) parent).getHint();
                return ic;
            }
            parent = parent.getParent();
        }
        return ic;
    }

    public static void setTooltipCompat(View v, CharSequence tooltipText) {
        // View.setTooltipText exists from API 26. Older versions take the TooltipCompat path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(v, tooltipText);
        }
    }
}
