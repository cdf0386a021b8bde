/*
 * Binds each asset name to the row's image_cover view by decoding the bitmap through
 * AssetImageLoader. Binding reads its context from the RecyclerView, so convert throws unless the
 * adapter is already attached.
 */
package covers

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvidor.banbanmod.R
import app.mods.AssetImageLoader

class CoverAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_item_cover) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val itemView: View = holder.itemView
        // A layout without image_cover fails here with that view's resource name in the message.
        var imageView: ImageView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.image_cover)
            ?: throw NullPointerException("Missing required view with ID: ".plus(itemView.getResources().getResourceName(R.id.image_cover)))
        AssetImageLoader.loadAssetBitmap(
            recyclerView?.context ?: throw IllegalStateException("Please get it after onAttachedToRecyclerView()".toString()),
            item
        )?.let {
            // When the loader returns null, the image view is left as it was.
            imageView.setImageBitmap(it)
        }
    }
}
