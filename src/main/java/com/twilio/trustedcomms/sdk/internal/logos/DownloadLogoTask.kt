/*
 * Downloads a logo image on a background thread, decodes it and re-encodes it as a PNG into the
 * given cache file, then reports to the LogoFetcher.Callback on the main thread. doInBackground
 * signals every failure with Uri.EMPTY, whether it is a non-200 response, undecodable data or any
 * exception, and onPostExecute turns that into onError.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadLogoTask(
    private val callback: LogoFetcher.Callback,
    private val file: File,
) : AsyncTask<URL, Void, Uri>() {
    override fun doInBackground(vararg params: URL): Uri {
        return try {
            val url = params[0]
            val httpConn = url.openConnection() as HttpURLConnection
            val responseCode = httpConn.responseCode
            // Any status other than 200 returns Uri.EMPTY without touching the file.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return Uri.EMPTY
            }
            val inputStream = httpConn.inputStream
            // decodeStream returns null for data it cannot decode; that fails before the file is
            // created, so no empty file is left for LogoFetcher to serve as the cached logo.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return Uri.EMPTY
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality of 100 is ignored, and once this file exists
            // LogoFetcher serves it from cache.
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        } catch (_: Exception) {
            Uri.EMPTY
        }
    }

    override fun onPostExecute(result: Uri?) {
        super.onPostExecute(result)
        if (result != null && result != Uri.EMPTY) {
            callback.onLogoReady(result)
        } else {
            callback.onError(IOException("Unable to download logo"))
        }
    }
}
