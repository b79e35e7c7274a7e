package nl.teltadex.bert_leistra_era_makelaardij.callbacks;

/**
 * Told by AppDataSync how loading the company's data goes.
 */
public interface LoadCallback {
    /**
     * One more table has been loaded into the database.
     *
     * @param isLast Whether it is the last step of a notifyProgress run.
     */
    void onStepLoaded(boolean isLast);

    /**
     * The company is for internal use only and this device is not registered yet.
     */
    void onRegistrationRequired();

    /**
     * Loading stopped; the message tells the user why.
     */
    void onError(String message);
}
