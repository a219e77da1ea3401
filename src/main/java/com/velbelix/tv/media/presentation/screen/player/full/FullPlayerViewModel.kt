/*
 * Fetches a remote image in one of two forms: a content URI for a copy saved in app-specific
 * pictures storage, or a bitmap held in memory. Both methods run their blocking work on the IO
 * dispatcher. On any failure they print the stack trace and return null rather than throwing.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

@HiltViewModel
class FullPlayerViewModel @Inject constructor(
) : ViewModel() {
    fun downloadImageToUri(context: Context, imageUrl: String): Flow<Uri?> = flow {
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            // The file name is fixed, so each download overwrites the image saved before it.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sticker_image.jpg")
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.close()
            inputStream.close()
            connection.disconnect()
            // The authority is the package name plus ".provider"; getUriForFile throws unless a
            // FileProvider with that authority exposes this directory.
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
            emit(contentUri)
        } catch (e: Exception) {
            e.printStackTrace()
            // Network, file and provider errors all end here, so collectors get null rather than
            // an exception.
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun loadImageBitmapFromUrl(url: String, context: Context): Bitmap? {
        return withContext(Dispatchers.IO) { // Move the network operation to a background thread
            try {
                // submit().get() blocks the thread until Glide finishes loading, which is why the
                // call runs inside withContext(Dispatchers.IO).
                Glide.with(context).asBitmap().load(url).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
