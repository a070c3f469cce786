/*
 * Gives each screen a bound layout and a view model scoped to the fragment. onCreateView inflates
 * the layout, runs setupBinding and returns the root; onViewCreated then calls the two hooks in
 * order. The view model is built lazily on first access, and setupBinding reads it when it passes
 * it to the binding.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar
import kotlin.reflect.KClass

/**
 * Inflates the screen's layout with data binding and binds variable 2 (this fragment) and
 * variable 6 (the view model). Subclasses start their work in the one-argument hooks, which run
 * once the view exists.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layoutId: Int,
    private val vmClass: KClass<VM>
) : Fragment() {

    /**
     * Set in onCreateView and kept until the next one, so late callbacks still find their views.
     */
    var binding: B? = null
        private set

    /**
     * ViewModelProvider(this) scopes it to this fragment, so it survives configuration changes but
     * not the fragment.
     */
    val viewModel: VM by lazy { ViewModelProvider(this)[vmClass.java] }

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    private var scrollTopListener: ScrollTopListener? = null

    interface ScrollTopListener {
        fun scrollToTop()
    }

    fun currentBinding(): B? = binding

    fun viewModel(): VM = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        setupBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Bundle overload runs before onCreated, so view setup done in the first can be relied
        // on in the second.
        onViewCreated(savedInstanceState)
        onCreated(savedInstanceState)
    }

    open fun onViewCreated(savedInstanceState: Bundle?) {
    }

    open fun onCreated(savedInstanceState: Bundle?) {
    }

    fun setupBinding() {
        // A binding that does not know id 2 or 6 returns false and ignores it.
        binding?.setVariable(2, this)
        binding?.setVariable(6, viewModel)
        // Uses the view's lifecycle, so LiveData in the layout stops updating when the view is
        // destroyed, not when the fragment is.
        binding?.lifecycleOwner = viewLifecycleOwner
    }

    fun setScrollTopListener(listener: ScrollTopListener) {
        scrollTopListener = listener
    }

    /**
     * The back icon hands the press to the activity's dispatcher, so each screen's own back
     * callback decides what happens.
     */
    fun setupToolbar(toolbar: CustomToolbar?) {
        toolbar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * The title view keeps the text its layout gives it.
     */
    fun setupToolbar(toolbar: CustomToolbar?, titleView: TextView?) {
        setupToolbar(toolbar)
    }

    /**
     * The start screen has no back icon. A tap on its toolbar scrolls the list to the top.
     */
    fun initToolbarSearch(toolbar: CustomToolbar?) {
        toolbar?.setDisplayHomeAsUpEnabled(false)
        // With no listener set, a tap does nothing.
        toolbar?.setOnClickListener { scrollTopListener?.scrollToTop() }
    }
}
