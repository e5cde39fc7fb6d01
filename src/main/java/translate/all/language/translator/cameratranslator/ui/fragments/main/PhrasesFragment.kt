/*
 * Shows the phrase categories for a saved source language and lets the user change the source and
 * translation languages or search, using views owned by the host MainActivity. The path starts in
 * onCreateView, which binds the views. onViewCreated then calls initFragment, which loads the
 * saved language labels, attaches an adapter over mListPhrase, starts fetchPhrases on the IO
 * dispatcher and observes the view model's categoriesLiveData and errorLiveData. A language picked
 * in the dialog comes back through onLanguageSelected, which saves it and fetches again. A tapped
 * category goes through the companion's onPhraseItemClick, which opens PhraseSentencesActivity.
 * binding is only usable between onCreateView and onDestroyView, and the lateinit fields exist
 * only after initFragment, so callers must run after onViewCreated.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.main

import app.adapters.PhraseAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.PhraseBinding
import app.ui.callbacks.LambdaObserver
import app.ui.callbacks.MultiTextWatcher
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import com.safedk.android.utils.Logger
import app.domain.CategoryViewModel
import app.ui.helpers.SelectionHandler
import app.binding.ViewBindingHolder
import interfaces.InputUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.translation.language.LayoutBinding
import app.dictionary.listeners.PhrasesFragmentCallback
import app.dictionary.listeners.PhrasesLanguageClickListener
import app.dictionary.listeners.PhrasesSubmitCoroutine
import app.overlay.listeners.ViewCreatorLambda
import app.scope.TaggedHolder
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseTranslationLanguageFragment
import app.util4.ViewUtils
import app.viewmodel.ViewModelFactoryLambda
import java.util.Locale

/**
 * Implements InputUpdater so the language dialog can report a choice, and View.OnClickListener for
 * the search and clear icons in the activity's toolbar binding.
 */
class PhrasesFragment : Fragment(), InputUpdater, View.OnClickListener {
    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! outside that window
     * throws NullPointerException.
     */
    var binding: PhraseBinding? = null
    val logTag: String = "PhrasesFragment"
    /**
     * Set in onAttach only when the context is an Activity; the casts to MainActivity or Context
     * elsewhere throw if it is still null.
     */
    var hostActivity: Activity? = null
    val mActivity: Activity? get() = hostActivity
    /**
     * Set to true in initFragment and never reset in this class.
     */
    var initialized = false
    /**
     * Created in initFragment and given to the adapter as its first items; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mListPhrase: ArrayList<Any>
    lateinit var allPhrases: ArrayList<Any>
    var mFilterPhrase: ArrayList<Any> = ArrayList()
    lateinit var mAdapterPhrase: PhraseAdapter
    /**
     * Built on first access without synchronization (NONE), so it must first be touched on the
     * main thread, as in initFragment or showSearch.
     */
    val viewModel: CategoryViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = { ViewModelFactoryLambda(12, this, ViewCreatorLambda(this, 8))() as CategoryViewModel }
    )
    /**
     * Replaced with a new TaggedHolder for the host activity in initFragment and again on every
     * onResume.
     */
    lateinit var phraseStore: TaggedHolder
    /**
     * An alias of phraseStore, so it has the same lifetime and throws the same way if read before
     * initFragment.
     */
    val loadingInterstitialDialog: TaggedHolder get() = phraseStore

    /** Shows [list] as the category list. */
    fun showPhrases(list: ArrayList<Any>) = updatePhraseList(this, list)
    var lastClickTime: Long = 0

    // <editor-fold defaultstate="collapsed" desc="InputUpdater Override Methods">
    override fun onLanguageSelected(key: String, code: String, name: String) {
        Log.d(logTag, "selectedLanguage callback: $key, $code, $name")
        // Only this exact key counts as the translation language; every other key, the source key
        // included, updates the source language.
        if (key == "phrase_trans_lang") {
            val prefs = d_2.j(hostActivity as MainActivity)
            prefs.saveString("phrase_trans_lang", name)
            // The full display name and the code are saved, but the label shows only the first
            // word, so "Chinese Traditional" appears as "Chinese".
            prefs.saveString("phrase_trans_lang_code", code)
            ((binding!!.linearSelectionLanguage as LayoutBinding).txtDownloadPercentage as TextView).text =
                name.split(" ")[0]
        } else {
            val prefs = d_2.j(hostActivity as MainActivity)
            prefs.saveString("phrase_source_lang", name)
            prefs.saveString("phrase_source_lang_code", code)
            (binding!!.linearSelectionLanguage as LayoutBinding).txtTotalSize.text =
                name.split(" ")[0]
        }
        // The list the adapter was first given is emptied before the refetch.
        mListPhrase.clear()
        // The fetch always uses the saved source code, even when only the translation language
        // changed.
        fetchPhrases(sourceLangCode)
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Click Events">
    fun setupListeners() {
        (activity as MainActivity).activityBinding?.let {
            // The title click goes to the activity, while the search and clear icons go to this
            // fragment's onClick. The two language views get PhrasesLanguageClickListener with
            // indexes 0 and 1.
            it.historyBinding.tvTitle
                .setOnClickListener(activity as MainActivity)
        }
        (activity as MainActivity).activityBinding?.let {
            it.historyBinding.ivSearch
                .setOnClickListener(this)
        }
        (activity as MainActivity).activityBinding?.let {
            it.historyBinding.icClearSearch
                .setOnClickListener(this)
        }
        ((binding!!.linearSelectionLanguage as LayoutBinding).downloadDialog as View)
            .setOnClickListener(PhrasesLanguageClickListener(this, 0))
        (binding!!.linearSelectionLanguage as LayoutBinding).progressBar
            .setOnClickListener(PhrasesLanguageClickListener(this, 1))

        (activity as MainActivity).activityBinding?.let {
            // Each edit of the search text reaches a MultiTextWatcher (variant 6) bound to this
            // fragment.
            it.historyBinding.etSearch
                .addTextChangedListener(MultiTextWatcher(this, 6))
        }
        // The swap icon is wired through ViewUtils.setSafeClickListener with
        // PhrasesFragmentCallback variant 0, not a plain click listener.
        ViewUtils.setSafeClickListener(
            (binding!!.linearSelectionLanguage as LayoutBinding).ivSwapLanguage as ImageView,
            PhrasesFragmentCallback(this, 0)
        )
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Api Call Methods">
    fun fetchPhrases(languageCode: String) {
        Log.d(logTag, "getPhrasesData -> $languageCode")
        // Each call starts its own coroutine in the fragment's lifecycleScope, so two quick
        // language changes run two fetches. They are cancelled only when the fragment itself is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) { PhrasesSubmitCoroutine(this@PhrasesFragment, languageCode).run() }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Lifecycle Methods">
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any non-Activity context leaves hostActivity null.
        if (context is Activity) {
            hostActivity = context as Activity?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_phrases, container, false)
        // missingId always holds the ID being checked next, so the exception names the first view
        // not found; if grp_no_data exists but guideline does not, it reports R.id.guideline.
        var missingId = R.id.grp_no_data
        val grpNoData = ViewBindings.findChildViewById<Group>(view, R.id.grp_no_data)
        if (grpNoData != null) {
            missingId = R.id.guideline
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                missingId = R.id.iv_no_data
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_no_data) != null) {
                    missingId = R.id.linear_selection_language
                    val selectionView = ViewBindings.findChildViewById<View>(view, R.id.linear_selection_language)
                    if (selectionView != null) {
                        // The included language row is bound as its own LayoutBinding before the
                        // remaining lookups.
                        val selectionBinding = LayoutBinding.bind(selectionView)
                        missingId = R.id.rv_phrase_types
                        val rvPhraseTypes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_phrase_types)
                        if (rvPhraseTypes != null) {
                            missingId = R.id.tv_no_data
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_data) != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val layout = view as ConstraintLayout
                                binding = PhraseBinding(3, layout, grpNoData, selectionBinding, rvPhraseTypes)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initFragment needs binding and viewLifecycleOwner, so it can only run once the view
        // exists.
        initFragment()
    }

    override fun onResume() {
        super.onResume()
        phraseStore = TaggedHolder(hostActivity as Context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views after they are destroyed; the next onCreateView
        // binds them again.
        binding = null
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Helper Methods">
    val sourceLangCode: String
        get() = hostActivity?.let {
            // Falls back to "en-US" when nothing is saved. If hostActivity is null, let yields
            // null and toString() produces the text "null", which fetchPhrases would receive.
            d_2.j(it).getStringOrDefault("phrase_source_lang_code", "en-US")
        }.toString()

    fun initFragment() {
        initialized = true
        Log.d(logTag, "Fragment initialized")
        // Also created here so it exists before the first onResume.
        phraseStore = TaggedHolder(hostActivity as Context)
        mListPhrase = ArrayList()
        allPhrases = ArrayList()
        loadLanguagePrefs()
        // The adapter starts on the still-empty mListPhrase with a SelectionHandler tied to this
        // fragment; the setter and notifyDataSetChanged run before it is attached below.
        mAdapterPhrase = PhraseAdapter(hostActivity as MainActivity, SelectionHandler<Any?, Any?>(this, 2)).apply {
            items = mListPhrase
            notifyDataSetChanged()
        }
        (binding!!.rvPhraseTypes as RecyclerView).setAdapter(mAdapterPhrase)
        Log.d(logTag, "Fetching phrases for: $sourceLangCode")
        // The fetch starts before the observers are added, but LiveData hands its latest value to
        // an observer once it becomes active, so an early result is still delivered.
        fetchPhrases(sourceLangCode)
        // Both observers are tied to this view's lifecycle, so they are removed when the view is
        // destroyed.
        viewModel.categoriesLiveData.observe(
            viewLifecycleOwner,
            LambdaObserver(5, PhrasesFragmentCallback(this, 1))
        )
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            LambdaObserver(5, PhrasesFragmentCallback(this, 2))
        )
        // Listeners are attached last, once binding, the adapter and the view model are all ready.
        setupListeners()
    }

    fun showLanguageDialog(title: String?, activity: Activity?) {
        val args = Bundle()
        args.putString("title", title)
        val fragment = PhraseTranslationLanguageFragment()
        fragment.setArguments(args)
        // Registers this fragment as the dialog's target with request code 0, and the title
        // travels in the "title" argument.
        fragment.setTargetFragment(this, 0)
        fragment.show(
            (activity as MainActivity).supportFragmentManager,
            "add_photo_dialog_fragment"
        )
    }

    fun loadLanguagePrefs() {
        hostActivity?.let {
            // When nothing is saved the labels show "English" and "Spanish", and as with saved
            // names only the first word is shown.
            val sourcePref = d_2.j(it)
                .getStringOrDefault("phrase_source_lang", "English")
            (binding!!.linearSelectionLanguage as LayoutBinding).txtTotalSize
                .setText(sourcePref.split(" ")[0])
        }
        hostActivity?.let {
            val translationPref = d_2.j(it)
                .getStringOrDefault("phrase_trans_lang", "Spanish")
            ((binding!!.linearSelectionLanguage as LayoutBinding).txtDownloadPercentage as TextView)
                .setText(translationPref.split(" ")[0])
        }
    }

    fun showSearch() {
        (activity as MainActivity).activityBinding?.historyBinding?.etSearch?.requestFocus()
        // Opening search focuses the field and shows the keyboard, sets viewModel.loading, hides
        // the title and search icon, shows the search container and hides this fragment's language
        // row.
        IKUtils.closeOldCollapse()
        (activity as MainActivity).activityBinding?.historyBinding?.etSearch?.let { ViewUtils.showKeyboard(it) }
        viewModel.loading = true
        (activity as MainActivity).activityBinding?.historyBinding?.tvTitle?.let {
            ViewUtils.gone(it)
        }
        (activity as MainActivity).activityBinding?.historyBinding?.ivSearch?.let { ViewUtils.gone(it) }
        (activity as MainActivity).activityBinding?.historyBinding?.searchContainer?.let { ViewUtils.visible(it) }
        ((binding!!.linearSelectionLanguage as LayoutBinding).root as ConstraintLayout).let { ViewUtils.gone(it) }
    }

    override fun onClick(view: View?) {
        // Branches compare the clicked view with the toolbar views; a view matching neither branch
        // is ignored.
        when (view) {
            (activity as MainActivity).activityBinding?.historyBinding?.icClearSearch -> {
                (activity as MainActivity).activityBinding?.historyBinding?.etSearch?.setText("")
                (activity as MainActivity).activityBinding?.historyBinding?.etSearch?.requestFocus()
                // Clearing the search also empties the text field and resets
                // viewModel.languageCode to "", then refocuses and reopens the keyboard.
                viewModel.languageCode = ""
                (activity as MainActivity).activityBinding?.historyBinding?.etSearch?.let { ViewUtils.showKeyboard(it) }
                IKUtils.closeOldCollapse()
            }

            (activity as MainActivity).activityBinding?.historyBinding?.ivSearch -> {
                // The search click is logged as "phrase_search_click" after the search UI opens.
                showSearch()
                (activity as MainActivity).logEvent("phrase_search_click")
            }
        }
    }
    // </editor-fold>

    companion object {
        /** Opens the sentences of category [categoryId] (after the category's interstitial). */
        @JvmStatic
        fun openPhraseSentences(fragment: PhrasesFragment, categoryId: Int) = onPhraseItemClick(fragment, categoryId)

        @JvmStatic
        fun onPhraseItemClick(fragment: PhrasesFragment, categoryId: Int) {
            // An open search bar is closed before the category is opened
            (fragment.activity as MainActivity).activityBinding?.historyBinding?.searchContainer?.let {
                if (it.visibility == View.VISIBLE) {
                    (fragment.activity as MainActivity).onBackPressed()
                }
            }
            // The intent carries the category ID as "cat_id" and the activity's current title, not
            // a category name, as "title".
            val mainActivity = fragment.activity as MainActivity
            val intent = Intent(mainActivity, PhraseSentencesActivity::class.java)
            intent.putExtra("cat_id", categoryId)
            intent.putExtra("title", fragment.activity?.title)
            // The event name keeps its trailing space; logEvent only lowercases it.
            startActivitySafely(fragment, intent)
            (fragment.activity as MainActivity).logEvent("phrase_item_click ")
        }

        @JvmStatic
        fun updatePhraseList(fragment: PhrasesFragment, list: ArrayList<Any>) {
            // An empty list shows the no-data group and a non-empty one hides it; either way the
            // adapter takes this list object and redraws fully.
            if (list.isNotEmpty()) {
                ViewUtils.gone(fragment.binding!!.grpNoData as Group)
            } else {
                ViewUtils.visible(fragment.binding!!.grpNoData as Group)
            }
            fragment.mAdapterPhrase.apply {
                items = list
                notifyDataSetChanged()
            }
        }

        // Logs the call for SafeDK, then starts the activity if an intent is given
        @JvmStatic
        fun startActivitySafely(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}

/**
 * Lowercases with Locale.ROOT so the logged name does not depend on the device locale; for
 * example, a Turkish locale would otherwise turn "I" into a dotless "ı".
 */
private fun MainActivity.logEvent(eventName: String) {
    val name = eventName.lowercase(Locale.ROOT)
    // Passes the name, the flag true and an empty parameter array.
    com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(name, true, *arrayOf<Pair<String, String>>())
}
