package model

/**
 * A day's income and expense texts, shown by DailyTotalHolder. An empty one is hidden.
 */
class DailyTotal(var income: CharSequence? = null, var expense: CharSequence? = null)
