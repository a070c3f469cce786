package model

/**
 * The item of an input row with a clear button (ItemBinding).
 */
class ItemModel
