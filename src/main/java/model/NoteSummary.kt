package model

/**
 * The item of a note summary row (NoteItemHolder).
 */
class NoteSummary
