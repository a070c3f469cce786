/*
 * Gathers the string keys that screens put into bundles and fragment results, so that the side
 * that writes a note, a start date or a result code and the side that reads it use one spelling.
 */
package constants

/**
 * The app's one holder of bundle and result keys.
 */
object Constants {
    /** The note being edited or viewed (Parcelable). */
    const val NOTE = "NOTE"
    /** A second note whose memo a new note starts from (Parcelable). */
    const val RELATED_NOTE = "RELATED_NOTE"
    /** The date a new note starts on (Serializable LocalDate). */
    const val NOTE_DATE = "NOTE_DATE"
    /** The result code of a fragment result (Activity.RESULT_OK / RESULT_CANCELED). */
    const val RESULT = "RESULT"
    /** The local broadcast of a push message that arrives while the app is in the foreground. */
    const val NOTIFICATION_RECEIVER = "com.meldatro.apps.simplehouseholdaccountbook.NOTIFICATION_RECEIVER"
    const val ASSET_PORTFOLIO_TAB_KEY = "ASSET_PORTFOLIO_TAB_KEY"
}
