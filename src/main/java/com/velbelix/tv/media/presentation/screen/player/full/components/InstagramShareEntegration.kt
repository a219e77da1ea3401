/*
 * Builds a story sticker from a track's cover art and text and hands it to Instagram's
 * add-to-story intent. shareToInstagram picks title, artist, track and a web link by player type,
 * then collects the cover URI flow from FullPlayerViewModel. For each non-null URI it loads the
 * cover bitmap for a background color and calls addTextToImage. addTextToImage draws an 820x1190
 * image: the cover, a gradient text band, a solid strip and a logo. The result is saved as a JPEG,
 * turned into a FileProvider URI and passed to shareToInstagramStory.
 */
package com.velbelix.tv.media.presentation.screen.player.full.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.palette.graphics.Palette
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.media.R
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.player.full.FullPlayerViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun shareToInstagramStory(context: Context, stickerUri: Uri?, webUrl: String, dominantColor: Int) {
    // A null sticker URI ends the call before any intent is built or permission is granted.
    if(stickerUri ==null){
        println("Sticker URI is null, cannot share to Instagram.")
        return
    }
    val appId = context.getString(R.string.facebook_app_id)

    val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
        setPackage("com.instagram.android")
        // Masking with 0xFFFFFF drops the alpha byte so the format gives six hex digits, e.g.
        // 0xFF336699 becomes "#336699"; the same color is used for the bottom background.
        putExtra("top_background_color", String.format("#%06X", (0xFFFFFF and dominantColor))) // Arka plan rengi olarak dominant renk
        putExtra("bottom_background_color", String.format("#%06X", (0xFFFFFF and dominantColor))) // Arka plan rengi olarak dominant renk
        putExtra("interactive_asset_uri", stickerUri)
        setDataAndType(null, "image/*")
        putExtra("content_url", webUrl)
        putExtra("source_application", appId)

        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // Read access is granted to the Instagram package explicitly as well as through the intent
    // flag.
    context.grantUriPermission("com.instagram.android", stickerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
        // Any failure to start the activity is caught and shown as a toast asking the user to
        // check that Instagram is installed.
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Lütfen telefonunuzda Instagram'ın yüklü olduğundan emin olun.", Toast.LENGTH_SHORT).show()
    }
}

fun addTextToImage(context: Context, imageUri: Uri, title: String, artist: String, track: String): Bitmap {
    val imageStream: InputStream? = context.contentResolver.openInputStream(imageUri)
    var bitmap = BitmapFactory.decodeStream(imageStream)

    // Yeni bir mutable bitmap oluştur
    val mutableBitmap = Bitmap.createBitmap(820, 1190, bitmap.config!!)
    val canvas = Canvas(mutableBitmap)

    // Üstte 820x820 boyutunda bir alan oluşturmak için bitmap'i ölçeklendir
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 820, 820, false)
    canvas.drawBitmap(scaledBitmap, 0f, 0f, null)

    val dominantColor = getDominantColor(scaledBitmap)
    val backgroundColor = getSecondaryColor(scaledBitmap)

    val gradientHeight = 200f

    // The gradient runs vertically over the 200px band, from the dominant color at y=820 to the
    // vibrant color at y=1020, matching textBackgroundRect.
    val gradient = LinearGradient(
        0f, 820f, 0f, 820f + gradientHeight,
        dominantColor, backgroundColor, Shader.TileMode.CLAMP
    )

    val textBackgroundPaint = Paint().apply {
        shader = gradient
    }
    val textBackgroundRect = RectF(0f, 820f, 820f, 1020f)

    canvas.drawRect(textBackgroundRect, textBackgroundPaint)

    val typeface = ResourcesCompat.getFont(context, R.font.sf_regular)

    val subtitlePaint = Paint().apply {
        color = Color.WHITE
        textSize = 36f // Daha küçük punto
        isAntiAlias = true
        this.typeface = typeface
    }

    val titlePaint = Paint().apply {
        color = Color.WHITE
        textSize = 44f // Daha büyük punto
        isAntiAlias = true
        this.typeface = typeface
    }

    // Metin uzunluklarını kontrol et ve gerekirse küçült
    adjustTextSize(titlePaint, title, 820f)
    adjustTextSize(subtitlePaint, artist, 820f)
    adjustTextSize(subtitlePaint, track, 820f)

    // Metinleri çizdir
    var titleTextX = (820f - titlePaint.measureText(title)) / 2
    drawMultiLineText(canvas, title, titleTextX, 820f + 60f, titlePaint, 820f)

    var artistTextX = (820f - subtitlePaint.measureText(artist)) / 2
    drawMultiLineText(canvas, artist, artistTextX, 820f + 110f, subtitlePaint, 820f)

    var trackTextX = (820f - subtitlePaint.measureText(track)) / 2
    drawMultiLineText(canvas, track, trackTextX, 820f + 160f, subtitlePaint, 820f)

    // Alt kısma logoyu yerleştir
    val bottomBackgroundPaint = Paint().apply {
        color = dominantColor
    }

    val bottomBackgroundRect = RectF(0f, 820f+gradientHeight, 820f, 1190f)


    canvas.drawRect(bottomBackgroundRect, bottomBackgroundPaint)

    val logoDrawable = ContextCompat.getDrawable(context, R.drawable.welranix_splash_logo_icon)
    logoDrawable?.let {
        val imgWidth = 100 // Logo genişliği
        val imgHeight = 100 // Logo yüksekliği
        // Centered horizontally: (820 - 100) / 2 = 360, so the logo spans x 360–460 and y
        // 1060–1160 inside the solid strip.
        val imgLeft = (mutableBitmap.width - imgWidth) / 2 // Ortada yerleştir
        val imgTop = 1060 // Alt kısmda yerleştir
        it.setBounds(imgLeft, imgTop, imgLeft + imgWidth, imgTop + imgHeight)
        it.draw(canvas)
    }

    return mutableBitmap
}

/**
 * Wraps on spaces: words are added while the line fits maxWidth, otherwise the current line is
 * drawn and the next starts one step lower, where a step is textSize * 1.2 (52.8px at 44). Every
 * line uses the same x.
 */
private fun drawMultiLineText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint, maxWidth: Float) {
    var lineHeight = 0f
    val words = text.split(" ")
    var line = StringBuilder()
    for (word in words) {
        val candidate = if (line.isEmpty()) word else line.toString() + " " + word
        if (paint.measureText(candidate) > maxWidth) {
            canvas.drawText(line.toString(), x, y + lineHeight, paint)
            lineHeight += paint.textSize * 1.2f
            line = StringBuilder(word)
        } else {
            if (line.isNotEmpty()) line.append(" ")
            line.append(word)
        }
    }
    // The last line is still in the builder when the loop ends and has to be drawn here.
    canvas.drawText(line.toString(), x, y + lineHeight, paint)
}

/**
 * Lowers the paint's size one unit at a time until the full text fits maxWidth; the paint is
 * changed in place, and text that already fits leaves it untouched.
 */
private fun adjustTextSize(paint: Paint, text: String, maxWidth: Float) {
    var textSize = paint.textSize
    while (paint.measureText(text) > maxWidth) {
        textSize -= 1
        paint.textSize = textSize
    }
}

/**
 * Drops characters from the end until the text plus an ellipsis fits. Text that already fits comes
 * back unchanged, and text that is cut down to nothing comes back as the ellipsis alone.
 */
fun ellipsizeText(text: String, maxWidth: Float, paint: Paint): String {
    var ellipsizedText = text
    while (paint.measureText("$ellipsizedText\u2026") > maxWidth && ellipsizedText.isNotEmpty()) {
        ellipsizedText = ellipsizedText.dropLast(1)
    }
    return if (ellipsizedText != text) "$ellipsizedText\u2026" else text
}

fun shareToInstagram(context: Context, playerData: PlayerData?, mainViewModel: MainViewModel, fullPlayerViewModel: FullPlayerViewModel) {
    val trackCoverUrl = playerData?.trackCoverUrl ?: "defaultStationImageUrl"
    var title = ""
    var artist = ""
    var track = ""
    var webUrl = ""

    // Stations use station, artist and track names; any other type looks up the podcast by its
    // numeric id and uses the current episode title as the artist line.
    if (playerData?.playerType == PlayerType.STATION) {
        title = playerData.currentStationName ?: ""
        artist = playerData.artistName ?: ""
        track = playerData.trackName ?: ""
        // The link path is the name with spaces removed and lowercased, e.g. "Jazz FM" becomes
        // "jazzfm".
        webUrl = "https://www.radio.example/${playerData.currentStationName?.replace(" ", "")?.lowercase()}"
    } else {
        val podcast = playerData?.podcastId?.toIntOrNull()?.let { PodcastManager.getPodcastById(it) }
        title = podcast?.title ?: ""
        artist = (mainViewModel.currentPodcastEpisode.value)?.title ?: ""
        track = podcast?.subtitle ?: ""
        webUrl = "https://www.radio.example/${podcast?.title?.replace(" ", "")?.lowercase()}"
    }

    // Başlık, artist ve track bilgilerini Log.d kullanarak yazdır
    Log.d("hchc", "Title: $title")
    Log.d("hchc", "Artist: $artist")
    Log.d("hchc", "Track: $track")
    Log.d("hchc", "Web URL: $webUrl")

    // The downloaded URI feeds the sticker image, while the background color comes from a second
    // bitmap loaded from the same URL.
    fullPlayerViewModel.downloadImageToUri(context, trackCoverUrl)
        .onEach { uri ->
            if (uri != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    fullPlayerViewModel.loadImageBitmapFromUrl(url = trackCoverUrl, context)?.let { bitmap ->
                        val dominantColor = getDominantColor(bitmap)
                        // Dinamik değerlerle metni resme ekleyin
                        val combinedBitmap = addTextToImage(context, uri, title, artist, track)
                        // Birleştirilmiş bitmap'i dosyaya kaydet ve URI'ye dönüştür
                        val file = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "combined_sticker.jpg")
                        FileOutputStream(file).use {
                            combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        }
                        // The authority must match a FileProvider declared as the package name
                        // plus ".provider", or getUriForFile throws.
                        val combinedUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                        shareToInstagramStory(context, combinedUri, webUrl, dominantColor)
                    } ?: println("Failed to generate image URI.")
                }
            }
        }
        .launchIn(CoroutineScope(Dispatchers.Main))
}

fun getDominantColor(bitmap: Bitmap): Int {
    // Palette falls back to black when it finds no dominant swatch.
    val palette = Palette.from(bitmap).generate()
    return palette.getDominantColor(Color.BLACK)
}

fun getSecondaryColor(bitmap: Bitmap): Int {
    val palette = Palette.from(bitmap).generate()
    // The vibrant swatch is used as the secondary color, with gray when none is found.
    return palette.getVibrantColor(Color.GRAY)
}
