/*
 * Lists stored conversations and lets the user open, select and delete them, while keeping the
 * hosting HistoryActivity told about the selection. onCreateView binds the layout, builds the
 * adapter around one shared list and refills that list from the conversation DAO's LiveData on
 * each emission. Selection lives in each Conversation's selected flag plus the adapter's static
 * selectionMode; update and onSelectionCleared change both and redraw. Deletes go through
 * ConfirmationDialogueFragment, whose arguments are built in showDeleteConfirmation.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import app.adapters.ConversationAdapter
import app.adapters.HistoryAdapter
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.translation.detail.ConversationBinding
import com.bumptech.glide.d_2
import app.config.RatingUtils
import app.domain.ConversationViewModel
import app.listeners.ActivityListener
import app.listeners.BannerFragment
import app.listeners.HistoryCallback
import app.listeners.SelectionClearListener
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.scope.TaggedHolder
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class ConversationFragment : Fragment(), BannerFragment,
    SelectionClearListener {

    val viewModel: ConversationViewModel by viewModel()

    var adManager: TaggedHolder? = null
    /**
     * Delegates to adManager, so both names read and write the same holder.
     */
    var loadingInterstitialAdDialog: TaggedHolder? by this::adManager
    var pendingCheck = false

    /**
     * Set in onAttach only when the host implements the matching interface; the historyCallback
     * calls use ?., so while it is null they are skipped.
     */
    var historyCallback: HistoryCallback? = null
    var navigationListener: ActivityListener? = null


    lateinit var mConversationAdapterConversation: ConversationAdapter
    lateinit var mBinding: ConversationBinding


    /**
     * Created once per onCreateView and filled in place by the observer, so the adapter, update,
     * onSelectionCleared and showDeleteConfirmation all see the same contents.
     */
    lateinit var mConversationList: ArrayList<Conversation>

    // The names the list's delete callback uses.
    var conversationList: ArrayList<Conversation> by this::mConversationList
    val binding: ConversationBinding get() = mBinding
    val conversationAdapter: ConversationAdapter get() = mConversationAdapterConversation
    fun resetSelection() = onSelectionCleared()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BannerFragment) (activity as? HistoryActivity)
        if (context is ActivityListener) {
            navigationListener = context
        }
        if (context is HistoryCallback) {
            historyCallback = context
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = inflater.inflate(R.layout.fragment_conversation, container, false)
        mBinding = bind(root)
        mConversationList = arrayListOf()

        // A click opens the conversation in MainActivity, and a long-click asks to delete that one
        // conversation by id. A selection change passes the new selected count to HistoryActivity
        // with selection mode on.
        mConversationAdapterConversation = ConversationAdapter(
            onItemClicked = { conversation -> openConversation(this@ConversationFragment, conversation) },
            onItemLongClicked = { conversation -> showDeleteConfirmation(requireActivity(), conversation, "single_conversation") },
            onSelectionChanged = { _, selectedCount ->
                (historyCallback as HistoryActivity?)?.enterSelectionMode(selectedCount, true)
            }
        )

        mConversationAdapterConversation.conversations = mConversationList
        // The list is still empty here; rows appear once the observer below delivers data.
        mConversationAdapterConversation.notifyDataSetChanged()
        mBinding.rvConversation.adapter = mConversationAdapterConversation

        // The activity is the lifecycle owner, so updates follow the activity's lifecycle rather
        // than this fragment's view. Each emission clears the list, maps every stored row to a
        // Conversation and redraws the whole list.
        viewModel.repository.conversationDao.getAllConversation().observe(requireActivity(), {
            mConversationList.clear()
            mConversationList.addAll(it.map(ConversationMapper::toConversationDto))
            mConversationAdapterConversation.conversations = mConversationList
            mConversationAdapterConversation.notifyDataSetChanged()
        })

        return mBinding.root
    }

    // Looks up the required child views; throws when one of them is missing from the layout
    private fun bind(root: View): ConversationBinding {
        // Checks grp_empty_conversation, iv_empty, rv_conversation and tv_empty_conversation in
        // that order; the image and text views must exist, but only the group and the RecyclerView
        // go into the binding.
        var missingId = R.id.grp_empty_conversation
        val grpEmptyConversation = ViewBindings.findChildViewById(root, R.id.grp_empty_conversation) as Group?
        if (grpEmptyConversation != null) {
            missingId = R.id.iv_empty
            if (ViewBindings.findChildViewById(root, R.id.iv_empty) as ImageView? != null) {
                missingId = R.id.rv_conversation
                val rvConversation = ViewBindings.findChildViewById(root, R.id.rv_conversation) as RecyclerView?
                if (rvConversation != null) {
                    missingId = R.id.tv_empty_conversation
                    if (ViewBindings.findChildViewById(root, R.id.tv_empty_conversation) as TextView? != null) {
                        return ConversationBinding(root as ConstraintLayout, grpEmptyConversation, rvConversation, 0)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDetach() {
        super.onDetach()
        navigationListener = null
    }
    override fun onResume() {
        super.onResume()

        // A new holder is built on every resume and replaces the previous one.
        adManager = TaggedHolder(requireContext())


        // Nothing in this class sets pendingCheck; false goes to the logger only when the list is
        // non-empty and d_2.isInternetAvailable passes, otherwise true. A null logger means nothing is called.
        if (pendingCheck) {
            if (mConversationList.isNotEmpty() && d_2.isInternetAvailable(requireActivity()))
                RatingUtils.dynamicLogger?.invoke(false)
            else RatingUtils.dynamicLogger?.invoke(true)
        }
    }



    /**
     * selectionMode is a companion flag, so clearing it affects every ConversationAdapter;
     * HistoryActivity is not notified from here.
     */
    override fun onSelectionCleared() {
        ConversationAdapter.selectionMode = false
        mConversationList.forEach {
            it.selected = false
        }
        mConversationAdapterConversation.notifyDataSetChanged()
    }

    override fun update(clearEndpoint: Boolean, accumulation: Boolean) {
        // True asks to delete the selected items, but only when the list has rows; the dialog
        // opens even if none are selected, with items 0.
        if (clearEndpoint) {
            if (mConversationList.isNotEmpty())
                showDeleteConfirmation(requireActivity(), null, "selected_conversations")
        }

        else {
            // Otherwise selects or deselects every row: with 5 conversations, true reports 5 to
            // HistoryActivity and false reports 0.
            ConversationAdapter.selectionMode = accumulation
            mConversationList.forEach { it.selected = accumulation }
            (historyCallback as HistoryActivity?)?.enterSelectionMode(mConversationList.count { it.selected }, accumulation)
            mConversationAdapterConversation.notifyDataSetChanged()
        }
    }

    fun showDeleteConfirmation(activity: FragmentActivity, conversation: Conversation?, source: String) {
        val dialog = ConfirmationDialogueFragment()

        val bundle = Bundle()
        bundle.putString("source", source)
        // A multi-delete passes the selected conversations and their count, which the dialog uses
        // to pick its message. A single delete passes only the id, and a null conversation with
        // another source leaves just the source.
        if (source == "selected_conversations") {
            val results: ArrayList<Conversation> = mConversationList.filter { it.selected } as ArrayList<Conversation>
            bundle.putParcelableArrayList("list", results)
            bundle.putInt("items", results.size)
        }

        else if (conversation != null) {
            bundle.putInt("id_conversation", conversation.id)
        }
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "delete")
    }

    companion object {

        /**
         * Starts MainActivity from the given fragment, with the conversation as an extra and the
         * "fragment" extra set to 1.
         */
        fun openConversation(fragment: ConversationFragment, conversation: Conversation) {
            val intent = Intent(fragment.context, MainActivity::class.java)
            intent.putExtra("conversation", conversation)
            intent.putExtra("fragment", 1)
            fragment.startActivity(intent)
        }
    }
}
