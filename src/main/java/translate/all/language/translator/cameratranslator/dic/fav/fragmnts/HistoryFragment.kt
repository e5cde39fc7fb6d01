/*
 * Shows recent dictionary words in a list inside FavRecentActivity, with the same binding and
 * setup steps as FavFragment but a different view model and adapter, and two observed streams.
 * onAttach stores the host context and onCreateView binds the layout. onViewCreated builds the
 * adapter, and only when a context is present, also the dialog helper, the loading coroutine and
 * the observers. Unlike FavFragment, it checks the context for null before touching the host, so
 * updateEmptyView does nothing while detached.
 */
package translate.all.language.translator.cameratranslator.dic.fav.fragmnts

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
import app.favourites.ui.HistoryCallback
import app.favourites.ui.HistoryDeleteCallback
import app.translation.detail.FavFragmentBinding
import app.dialog.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.callbacks.LambdaObserver
import app.util3.DictionaryViewModel
import app.util3.RecentWordsObserver
import adapter.RecentAdapter
import app.dictionary.ui.ScrollElevationListener
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import app.viewmodel.ViewModelFactoryLambda

class HistoryFragment : Fragment() {
    var binding: FavFragmentBinding? = null
    lateinit var adapter: RecentAdapter
    lateinit var deleteDialogHandler: DialogHelper
    /**
     * Saved by onAttach; each use below first tests it for null.
     */
    private var context: Context? = null

    // The host screen, as the list's callbacks name it.
    val mContext: Context? get() = context
    val hostContext: Context? get() = context
    val activityContext: Context? get() = context
    private val deleteCallback = HistoryDeleteCallback(this, 2)
    /**
     * With LazyThreadSafetyMode.NONE the first read builds the view model without locking, so it
     * must happen on one thread.
     */
    val viewModelLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryLambda(15, this, deleteCallback))
    val viewModel: DictionaryViewModel
        get() = viewModelLazy.value as DictionaryViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // missingId always names the lookup tried next, so if llEmptyView exists but
        // rvRecentDicWords does not, the exception names rvRecentDicWords.
        val root = inflater.inflate(R.layout.fragment_history, container, false)
        var missingId = R.id.llEmptyView
        val llEmptyView = ViewBindings.findChildViewById(root, R.id.llEmptyView) as LinearLayout?
        if (llEmptyView != null) {
            missingId = R.id.rvRecentDicWords
            val rvRecentDicWords = ViewBindings.findChildViewById(root, R.id.rvRecentDicWords) as RecyclerView?
            if (rvRecentDicWords != null) {
                val rootLayout = root as ConstraintLayout
                binding = FavFragmentBinding(rootLayout, llEmptyView, rvRecentDicWords, 1)
                return rootLayout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null context deleteDialogHandler stays uninitialized, and a later
        // showDeleteDialog throws UninitializedPropertyAccessException.
        if (context != null) {
            deleteDialogHandler = DialogHelper(context as FavRecentActivity)
        }
        // The three callbacks hold this fragment and route back here by the number passed; the
        // trailing false goes to RecentAdapter as given.
        adapter = RecentAdapter(
            HistoryCallback(this, 0), HistoryCallback(this, 1),
            HistoryCallback(
                this,
                2
            ), false
        )
        binding?.recyclerView?.adapter = adapter
        // setOnScrollChangeListener keeps a single listener per view, so setting it again replaces
        // this one, unlike addOnScrollListener in FavFragment.
        binding?.recyclerView?.setOnScrollChangeListener(
            ScrollElevationListener(this, 1)
        )
        // Without a host, no loading or observers are set up; the activity owns the toolbar.
        if (context != null) {
            // This first read of viewModel builds it through the lazy factory.
            viewModel.run {
                // the compiled coroutine block is started in the view model's own scope
                viewModelScope.launch { RecentWordsObserver(this@run)() }
                // Both observers use the view's lifecycle as owner, so they are removed when the
                // view is destroyed.
                wordState.observe(
                    this@HistoryFragment.viewLifecycleOwner,
                    LambdaObserver(
                        6,
                        HistoryCallback(this@HistoryFragment, 3)
                    )
                )
                speechResult.observe(
                    this@HistoryFragment.viewLifecycleOwner,
                    LambdaObserver(
                        6,
                        HistoryCallback(
                            this@HistoryFragment,
                            4
                        )
                    )
                )
            }
        }

    }

    /**
     * Needs onViewCreated to have run with a context. Each lambda builds a fresh callback and
     * invokes it, and the remove-ads dialog is requested as soon as the delete dialog call
     * returns.
     */
    fun showDeleteDialog() {
        deleteDialogHandler.run {
            showDeleteDialog(
                { HistoryDeleteCallback(this@HistoryFragment, 0)() },
                { HistoryDeleteCallback(
                    this@HistoryFragment,
                    1
                )() },
                "Recent"
            )
            showRemoveAdsDialog()
        }
    }

    /**
     * While attached, the host must be FavRecentActivity for the casts below to succeed.
     */
    fun updateEmptyView() {
        if (context != null) {
            // True shows the selection icons; false sets the empty message from a string resource
            // and hides all three icons.
            if (viewModel.isBusy) {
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

}
