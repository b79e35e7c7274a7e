package nl.teltadex.bert_leistra_era_makelaardij.callbacks;

/**
 * The answer to AppUtils.showConfirmDialog.
 */
public interface ConfirmCallback {
    void onResult(boolean confirmed);
}
