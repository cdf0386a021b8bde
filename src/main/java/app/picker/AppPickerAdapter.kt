/*
 * Binds rows of item_app_picker, where each item is a drawable resource id. convert first checks
 * that the row holds its four required views. It then shows the item as the row's image and picks
 * a title from titles by the item's position in the adapter's data. A missing view stops binding
 * with an exception that names it.
 */
package app.picker

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvidor.banbanmod.R

class AppPickerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_app_picker) {
    val icons = arrayOf(
        R.mipmap.cc,
        R.mipmap.cc2,
        R.mipmap.icon_box,
        R.mipmap.icon_save
    )

    val titles = arrayOf(
        "Mods for Melon Playground",
        "Mods for Melon Playground",
        "Garten of banban Mod for Melon",
        "Garten of banban Mod for Melon"
    )

    val packageNames = arrayOf(
        "com.modsformelon",
        "com.app.modsformelon",
        "com.suratno.melmodmelsave.melonmodbanban",
        "com.garten_banban_mod_for_melon.garden_melon_playgound"
    )

    override fun convert(holder: BaseViewHolder, item: Int) {
        val itemView = holder.itemView
        // id always holds the view currently being looked up, so if iv_next is absent the message
        // below names iv_next rather than an earlier view.
        var id = R.id.iv_bg
        if (ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_bg) != null) {
            id = R.id.iv_image
            val iv = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_image)
            if (iv != null) {
                id = R.id.iv_next
                if (ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_next) != null) {
                    id = R.id.tv_text
                    val tvTitle = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_text)
                    if (tvTitle != null) {
                        itemView as ConstraintLayout
                        // indexOf finds the first equal id, so data [cc, cc2] with item cc2 gives
                        // index 1 and the second title; repeated ids all get the title of the
                        // first match.
                        val index = if (data.isNotEmpty()) data.indexOf(item) else -1
                        iv.setImageResource(item)
                        tvTitle.text = titles[index]
                        return
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
