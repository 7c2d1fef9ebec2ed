/*
 * Wraps a piece of text in a public field assigned by the constructor.
 */
package app.flags;

public class FlagLabel {
    public String text;
    public FlagLabel(String text, String label) {
        this.text = text;
    }

}
