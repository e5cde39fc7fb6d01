/*
 * Shows each string in the given list as an image row: onCreateViewHolder inflates doc_images_item
 * and wraps its ImageView in a ViewBindingHolder, and onBindViewHolder has Glide load the string
 * at that position into it. The list is kept by reference, not copied.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ViewBindingHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import translate.all.language.translator.cameratranslator.R

class DocImagesAdapter(context: Context, mList: ArrayList<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list: ArrayList<String> = mList
    private val context: Context? = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_images_item, parent, false)
        // Throws if the layout lacks the ImageView, naming the missing ID.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ImageView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ImageView))
            )
        return DocImageHolder(ViewBindingHolder(12, view as ConstraintLayout, imageView))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as DocImageHolder).binding
        context?.let {
            val uri = list[position]
            // Caching is off both on disk and in memory, so every bind loads the image afresh,
            // scaled to fit within the view.
            Glide.with(it).load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .into(binding.child as ImageView)
        }
    }

    override fun getItemCount(): Int = list.size

}
