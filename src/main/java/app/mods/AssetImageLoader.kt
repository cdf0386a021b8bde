/*
 * Reads an image from the app's assets under the mods/ folder and decodes it into a Bitmap,
 * returning null when the asset cannot be opened.
 */
package app.mods

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

internal object AssetImageLoader {

    fun loadAssetBitmap(context: Context, assetName: String): Bitmap? {
        val assets: AssetManager = context.resources.assets
        var bitmap: Bitmap? = null
        try {
            // For example, "car.png" opens "mods/car.png".
            val inputStream = assets.open("mods/$assetName")
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            return bitmap
        } catch (e: IOException) {
            // When an IOException occurs, bitmap is still null, so the caller receives null.
            e.printStackTrace()
            return bitmap
        }
    }
}
