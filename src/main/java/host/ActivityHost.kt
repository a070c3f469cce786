package host

/**
 * Marks an activity that hosts the app's screens.
 */
interface ActivityHost
