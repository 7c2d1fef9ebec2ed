/*
 * Callback interface whose five methods each receive a single int value.
 */
package app.listeners;

public interface IntValueListener {
    void onSelected(int value);
    void onChanged(int value);
    void onUpdate(int value);
    void onPageChanged(int value);
    void onProgress(int value);
}
