/*
 * Gets one boolean result per resource list; false marks a load that did not complete.
 */
package callbacks;

/**
 * Results of the resource list loads (EffectsApiLoader): true when the list was loaded.
 */
public interface ResourceLoadListener {
    void onFilterDownloadDone(boolean done);

    void onLightFxDownloadDone(boolean done);

    void onStickerDownloadDone(boolean done);

    /**
     * The font list.
     */
    void onListLoaded(boolean done);
}
