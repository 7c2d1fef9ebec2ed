/*
 * Holds a named on/off switch in two public, mutable fields set by the constructor.
 */
package app.flags;

public class FeatureFlag {
    public String name;
    public boolean enabled;

    public FeatureFlag(String name, String label, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
