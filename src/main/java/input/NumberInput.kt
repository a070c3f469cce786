/*
 * Prepares typed amounts for parsing by dropping their grouping commas.
 */
package input

import android.text.Editable

object NumberInput {

    /**
     * The typed amount without its grouping commas: "1,234.5" -> "1234.5".
     */
    fun clean(editable: Editable): String? = editable.toString().replace(",", "")
}
