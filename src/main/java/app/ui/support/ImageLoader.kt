/*
 * Declares image display into an ImageView for any non-null model, plus two suspend calls that
 * return a nullable Drawable instead of setting a view. The display variants differ in size,
 * placeholder and error resource arguments.
 */
package app.ui.support

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.IntegerRes

interface ImageLoader: ContextProvider {
    fun <T : Any> display(view: ImageView, model: T)
    /**
     * width and height carry IntegerRes, so lint treats them as resource ids, not raw pixel
     * counts.
     */
    fun <T : Any> displayResized(
        view: ImageView,
        model: T,
        @IntegerRes width: Int,
        @IntegerRes height: Int,
        resizeMode: Int
    )

    suspend fun <T : Any> loadDrawable(model: T): Drawable?
    fun <T : Any> displayPlaceholder(view: ImageView, model: T, @IntegerRes placeholderId: Int)
    suspend fun <T : Any> fetchDrawable(model: T): Drawable?
    fun <T : Any> displayWithError(
        view: ImageView,
        model: T,
        @IntegerRes placeholderId: Int,
        @IntegerRes errorId: Int
    )
}
