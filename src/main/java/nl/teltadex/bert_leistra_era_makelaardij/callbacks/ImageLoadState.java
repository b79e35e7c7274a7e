package nl.teltadex.bert_leistra_era_makelaardij.callbacks;

/**
 * Told by HomeModuleAdapter each time a tile's image has finished loading.
 */
public interface ImageLoadState {
    /**
     * @param failed true when the image failed to load, false when it was shown.
     */
    void onImageLoaded(boolean failed);
}
