/*
 * A mutable width:height pair with one derived value.
 */
package aspect;

/**
 * A width:height ratio, e.g. 9:16 gives getRatio() 0.5625.
 */
public class AspectRatio {
    public int width;
    public int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        // Float division: a height of 0 gives Infinity, or NaN for 0:0, rather than throwing.
        return (float) width / height;
    }
}
