package unnamed

import android.content.Context
import br.com.fs.core.views.FontUtils

/**
 * Converts [dp] to pixels on the context's display.
 */
fun Int.convertToPx(context: Context, dp: Int): Int = FontUtils.convertToPx(context, dp)
