/*
 * Shows saved bookmarks in a list inside FavRecentActivity and keeps that activity's toolbar icons
 * in step with it. onAttach stores the host context, onCreateView binds the layout, and
 * onViewCreated wires the adapter, starts loading in the view model's scope and observes the
 * result. The view model is built lazily on first read, through a factory given this fragment and
 * a delete callback. showDeleteDialog and updateEmptyView depend on state set by onAttach and
 * onViewCreated, so they must only run after both.
 */
package translate.all.language.translator.cameratranslator.dic.fav.fragmnts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dictionary.ui2.FavRecentViewModel
import app.dictionary.ui2.LoadBookmarksAction
import app.favourites.ui.FavActionHandler
import app.favourites.ui.FavDeleteCallback
import app.favourites.ui.ToolbarElevationScrollListener
import app.translation.detail.FavFragmentBinding
import app.dialog.DialogHelper
import app.favourites.FavouriteAdapter
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.callbacks.ObserverFunctionAdapter
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import app.viewmodel.ViewModelFactoryLambda

class FavFragment : Fragment() {
    /**
     * Set only when onCreateView finds both required child views; if either is missing that method
     * throws instead.
     */
    var binding: FavFragmentBinding? = null
    lateinit var adapter: FavouriteAdapter
    lateinit var deleteDialogHandler: DialogHelper
    private val deleteCallback = FavDeleteCallback(this, 2)
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read, which builds the view model,
     * must happen on one thread; every read in this fragment is on the main thread.
     */
    val viewModelLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryLambda(14, this, deleteCallback))
    val viewModel: FavRecentViewModel
        get() = viewModelLazy.value as FavRecentViewModel
    /**
     * Host context saved by onAttach and null before it; each cast of it below assumes the
     * fragment is attached.
     */
    private var context: Context? = null

    // The host screen, as the list's callbacks name it.
    val mContext: Context? get() = context
    val hostContext: Context? get() = context
    val activityContext: Context? get() = context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Binds views by hand: missingId always names the lookup tried next, so if llEmptyView is
     * found but rvBookmarksRecyclerView is not, the exception names rvBookmarksRecyclerView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_fav, container, false)
        var missingId = R.id.llEmptyView
        val llEmptyView = ViewBindings.findChildViewById(root, R.id.llEmptyView) as LinearLayout?
        if (llEmptyView != null) {
            missingId = R.id.rvBookmarksRecyclerView
            val rvBookmarksRecyclerView = ViewBindings.findChildViewById(root, R.id.rvBookmarksRecyclerView) as RecyclerView?
            if (rvBookmarksRecyclerView != null) {
                val rootLayout = root as ConstraintLayout
                binding = FavFragmentBinding(rootLayout, llEmptyView, rvBookmarksRecyclerView, 0)
                return rootLayout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the attached context to be an Activity.
        deleteDialogHandler = DialogHelper(context as Activity)
        // Each handler holds this fragment and picks its action by the number passed, so all three
        // adapter callbacks reach back here.
        adapter = FavouriteAdapter(
            FavActionHandler(this, 0),
            FavActionHandler(this, 1),
            FavActionHandler(this, 2)
        )
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addOnScrollListener(ToolbarElevationScrollListener(this))
        // This first read of viewModel builds it through the lazy factory.
        viewModel.run {
            // the compiled coroutine block is started in the view model's own scope
            viewModelScope.launch { LoadBookmarksAction(this@run).execute() }
            // The view is the lifecycle owner, so this observer is removed when the view is
            // destroyed.
            resultLiveData.observe(
                this@FavFragment.viewLifecycleOwner,
                ObserverFunctionAdapter(
                    FavActionHandler(
                        this@FavFragment,
                        3
                    )
                )
            )
        }

    }

    /**
     * deleteDialogHandler is lateinit, so a call before onViewCreated throws
     * UninitializedPropertyAccessException. Each dialog lambda builds a fresh callback and invokes
     * it.
     */
    fun showDeleteDialog() {
        deleteDialogHandler
            .showDeleteDialog(
                { FavDeleteCallback(this, 0)() },
                { FavDeleteCallback(this, 1)() },
                "Bookmarks"
            )
        // Called as soon as showDeleteDialog returns, on every call.
        deleteDialogHandler.showRemoveAdsDialog()
    }

    /**
     * The host must be FavRecentActivity; the cast fails for any other host and while context is
     * still null.
     */
    fun updateEmptyView() {
        // True shows the three selection icons; false sets the empty message from a string
        // resource and hides them.
        if (viewModel.pendingRefresh) {
            ((context as FavRecentActivity).binding?.ivDelete as ImageView?)?.visibility = View.VISIBLE
            ((context as FavRecentActivity).binding?.ivSelectAll as ImageView?)?.visibility = View.VISIBLE
            ((context as FavRecentActivity).binding?.ivCancel as ImageView?)?.visibility = View.VISIBLE
        } else {
            ((context as FavRecentActivity).binding?.tvEmptyMessage as TextView?)?.text = getString(2131951687)
            ((context as FavRecentActivity).binding?.ivCancel as ImageView?)?.visibility = View.GONE
            ((context as FavRecentActivity).binding?.ivDelete as ImageView?)?.visibility = View.GONE
            ((context as FavRecentActivity).binding?.ivSelectAll as ImageView?)?.visibility = View.GONE
        }
    }

}
