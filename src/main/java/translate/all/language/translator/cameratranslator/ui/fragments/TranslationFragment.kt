/*
 * Shows the translation history list and handles its selection mode. onCreateView builds the
 * binding, gives a HistoryAdapter the same ArrayList the fragment keeps, and observes the history
 * table through TranslationActionHandler mode 0. update either opens a delete confirmation for the
 * selected rows or selects or deselects every row and reports the count to HistoryActivity, and
 * onSelectionCleared undoes the selection. HistoryAdapter.favMode is a static flag shared with the
 * adapter. Tapping an entry ends in openTranslationDetail, which starts the detail activity with
 * the entry's fields as extras.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.HistoryAdapter
import app.domain.TranslationViewModel
import app.events.PermissionCallbacks
import app.listeners.ActivityListener
import app.listeners.BannerFragment
import app.listeners.HistoryCallback
import app.listeners.SelectionClearListener
import app.scope.TaggedHolder
import app.translation.detail.ConversationBinding
import app.ui.callbacks.MultiActionLambda
import app.ui.callbacks.ObserverFunctionAdapter
import app.ui.helpers.TranslationActionHandler
import com.bumptech.glide.d_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationFragment : Fragment(), BannerFragment, SelectionClearListener {
    lateinit var binding: ConversationBinding
    lateinit var adapterHistory: HistoryAdapter
    /**
     * The adapter holds this same ArrayList object, so changes to the rows appear after
     * notifyDataSetChanged without passing the list again.
     */
    lateinit var listTranslation: ArrayList<TranslationHistory>
    var translationCallback: ActivityListener? = null
    var selectionListener: HistoryCallback? = null
    /**
     * update reads this to decide whether the selected rows go into the delete dialog's arguments.
     */
    var selectionMode = false
    // The names the list's callbacks (TranslationActionHandler) use.
    @set:JvmName("setSelectionModeFlag") var isSelectionMode by this::selectionMode
    var isEmpty = false
    val activityListener: ActivityListener? get() = translationCallback
    fun showToast(message: String) = d_2.showToast(requireContext(), message)
    fun clearSelection() = onSelectionCleared()

    val viewModel: TranslationViewModel by viewModel()


    /**
     * When isSelectionModeEnabled is true and the history is non-empty, a delete confirmation
     * opens. For example, with 5 rows, 2 of them selected, and selectionMode true, the bundle
     * holds source "history", a list of those 2 rows and items = 2. If selectionMode is false,
     * only the source is sent. An empty history does nothing.
     */
    override fun update(isSelectionModeEnabled: Boolean, isSelectAll: Boolean) {
        if (isSelectionModeEnabled) {
            if (listTranslation.isNotEmpty()) {
                val activity = requireActivity()
                val dialog = ConfirmationDialogueFragment()
                val bundle = Bundle()
                val source = "history"
                bundle.putString("source", source)
                if (source == "single_history") {
                    bundle.putParcelable("data", null)
                } else if (selectionMode) {
                    val selectedItems = ArrayList(listTranslation.filter { it.selected })
                    bundle.putParcelableArrayList("list", selectedItems)
                    bundle.putInt("items", selectedItems.size)
                }
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "delete")
            }
        } else {
            // Sets a static flag, which every HistoryAdapter instance sees, and then gives every
            // row the selected state isSelectAll.
            HistoryAdapter.favMode = true
            listTranslation.forEach {
                it.selected = isSelectAll
            }
            // The listener must be a HistoryActivity, or the cast throws. The count it receives is
            // recomputed from the rows' flags.
            selectionListener?.let { listener ->
                val count = listTranslation.filter { it.selected }.size
                (listener as HistoryActivity).enterSelectionMode(count, isSelectAll)
            }
            adapterHistory.notifyDataSetChanged()
        }
    }

    /**
     * Resets the static flag, the mode and every row's flag, then redraws the whole list.
     */
    override fun onSelectionCleared() {
        HistoryAdapter.favMode = false
        selectionMode = false
        listTranslation.forEach {
            it.selected = false
        }
        adapterHistory.notifyDataSetChanged()

    }

    /**
     * Only shows the given text as a toast.
     */
    fun copyText(text: String) {
        d_2.showToast(requireContext(), text)
    }

    var shouldCheckPermission = false

    var adHelper: TaggedHolder? = null
    /**
     * Reads and writes adHelper under the name the callbacks use.
     */
    var loadingInterstitialAdDialog: TaggedHolder? by this::adHelper
    val historyCallback: HistoryCallback? get() = selectionListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BannerFragment) {
            if ((activity as? HistoryActivity) != null) {
                val selectionHandler: BannerFragment = context
            }
        }

        // Each callback is kept only if the host implements that interface, and otherwise stays
        // null.
        if (context is ActivityListener) {
            translationCallback = context
        }
        if (context is HistoryCallback) {
            selectionListener = context

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_translation, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.group_empty_history
        // The lookups advance missingId one view at a time, so the error names the first view that
        // is missing. The image and the empty-state text are only checked for existence and are
        // not kept.
        val groupEmptyHistory = ViewBindings.findChildViewById<Group>(view, R.id.group_empty_history)
        if (groupEmptyHistory != null) {
            missingId = R.id.iv_empty
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_empty) != null) {
                missingId = R.id.rv_translation_history
                val rvTranslationHistory =
                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_translation_history)
                if (rvTranslationHistory != null) {
                    missingId = R.id.tv_empty_history
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_history) != null) {
                        binding = ConversationBinding(view as ConstraintLayout, groupEmptyHistory, rvTranslationHistory, 1)


                        // The list must exist before the adapter is given it; the observer below
                        // hands both each new list.
                        listTranslation = ArrayList()
                        adapterHistory = HistoryAdapter(
                            TranslationActionHandler(this, 1), {
                                // A row's selection changed: HistoryActivity is told the new
                                // number of selected rows, with select-all false.
                                selectionListener?.let { listener ->
                                    val count = listTranslation.filter { it.selected }.size
                                    (listener as HistoryActivity).enterSelectionMode(count, false)
                                }
                            }, {
                                // The row's heart: its flipped favourite flag is stored.
                                MultiActionLambda(2, this)(0, it.fav, it.id)
                            },
                            TranslationActionHandler(this, 2))
                        // Set before the adapter is attached, so the first layout pass already
                        // sees the list.
                        adapterHistory.historyList = listTranslation
                        binding.recyclerView.setAdapter(adapterHistory)
                        // The activity, not the view, is the lifecycle owner, so this observer
                        // stays active while the activity is started, even after this view is
                        // destroyed.
                        viewModel.repository.translationHistoryDao.getAllTransHistory().observe(requireActivity(), ObserverFunctionAdapter(TranslationActionHandler(this, 0)))
                        return binding.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Passes the entry's language names and codes, both texts, its id and its favourite flag. The
     * history flag is set to true.
     */
    fun openTranslationDetail(transHistory: TranslationHistory) {
        requireContext().apply {
            Intent(this, TranslationDetailActivity::class.java).apply {
                putExtra("translateTo", transHistory.resultLanguage)
                putExtra("translateFrom", transHistory.sourceLanguage)
                putExtra("codeTranslateTo", transHistory.resultCode)
                putExtra("codeTranslateFrom", transHistory.sourceCode)
                putExtra("text", transHistory.text)
                putExtra("translation", transHistory.translation)
                putExtra("history", true)
                putExtra("id", transHistory.id)
                putExtra("fav", transHistory.fav)
            }.apply { this@TranslationFragment.startActivity(this) }
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Only the activity callback is cleared here, and selectionListener keeps its reference.
        translationCallback = null
    }

    override fun onResume() {
        super.onResume()
        // A new holder is created on every resume and replaces the previous one.
        adHelper = TaggedHolder(requireContext())
        // The recheck receives true when the history is empty or d_2.isInternetAvailable returns false, and runs
        // only if a recheck handler is registered.
        if (shouldCheckPermission)  {
            (listTranslation.isEmpty() || !d_2.isInternetAvailable(requireActivity()))
                .let { PermissionCallbacks.recheckPermission?.invoke(it) }
        }
    }

    companion object {
        /** Opens [history] on the translation screen (after its interstitial, when there was one). */
        @JvmStatic
        fun openHistory(fragment: TranslationFragment, history: TranslationHistory) = fragment.openTranslationDetail(history)
    }
}
