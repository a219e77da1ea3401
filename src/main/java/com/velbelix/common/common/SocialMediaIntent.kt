/*
 * Opens a URL in a given app package and falls back to any app that can view it; a null URL shows
 * a short toast instead.
 */
package com.velbelix.common.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun socialMediaUrlIntent(url: String?, packageString: String, context: Context){
    if(url!=null){
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { setPackage(packageString) }
        try {
            context.startActivity(webIntent)
        }catch (e:java.lang.Exception){
            // Reached when the package-targeted launch throws, so the same URL is retried with no
            // package set.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }else{
        Toast.makeText(context, "Lütfen internet bağlantınızı kontrol edin", Toast.LENGTH_SHORT).show()
    }
}
