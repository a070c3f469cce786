/*
 * Holds no state of its own; setNoteList only copies notes into a list that an adapter passes in.
 */
package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The screens' view model, bound as variable 6. It fills the list that an adapter shows.
 */
class BindingModel : ViewModel() {

    /**
     * Replaces the contents of list with notes. A null notes leaves list empty.
     */
    fun setNoteList(list: MutableList<Any>, notes: List<Any>?, showList: Boolean) {
        list.clear()
        notes?.let { list.addAll(it) }
    }
}
