/*
 * Holds shared font objects: a platform Typeface looked up by family name, and a Compose
 * FontFamily mapping nine bundled font resources to weights W100 through W900.
 */
package com.velbelix.tv.media.presentation.theme.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velbelix.media.R

object FontFamilyProvider {

    val sfFontRegularTypeface: Typeface by lazy {
        Typeface.create("sf-regular", Typeface.NORMAL)
    }
    /**
     * Lazy access lets this read sfFontFamilyDefined, which is declared later; a text style asking
     * for W500 resolves to sf_medium.
     */
    val sfFontFamily by lazy { sfFontFamilyDefined }
    private val sfFontFamilyDefined: FontFamily = FontFamily(
        Font(R.font.sf_thin, FontWeight.W100),
        Font(R.font.sf_ultralight, FontWeight.W200),
        Font(R.font.sf_light, FontWeight.W300),
        Font(R.font.sf_regular, FontWeight.W400),
        Font(R.font.sf_medium, FontWeight.W500),
        Font(R.font.sf_semibold, FontWeight.W600),
        Font(R.font.sf_bold, FontWeight.W700),
        Font(R.font.sf_heavy, FontWeight.W800),
        Font(R.font.sf_black, FontWeight.W900)
    )

}
