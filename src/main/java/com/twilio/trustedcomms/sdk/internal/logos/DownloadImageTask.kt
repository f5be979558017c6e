/*
 * Downloads each image in the background, decodes it as a bitmap and writes it as a PNG to the
 * image's file, then passes the whole list to the callback on the main thread. Images without a
 * file are passed through untouched, while a failed download sets the image's file to null so
 * callers can tell which downloads succeeded.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import com.twilio.trustedcomms.sdk.internal.util.Logger
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadImageTask(private val callback: DownloadCallback) : AsyncTask<Image, Void, List<Image>>() {

    override fun doInBackground(vararg params: Image): List<Image> {

        return params.map { image ->
            image.file?.let { file ->
                image.file = downloadImage(image.url, file)
            }
            image
        }
    }

    private fun downloadImage(url: URL, file: File): File? {

        try {
            val connection = url.openConnection() as HttpURLConnection
            val responseCode = connection.responseCode

            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                val out = FileOutputStream(file)
                // Quality 100 has no effect for the lossless PNG format.
                out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

                return file
            }
        } catch (e: Exception) {
            Logger.logWarning(e)
        }
        return null
    }

    override fun onPostExecute(result: List<Image>) {
        super.onPostExecute(result)

        callback.onImagesReady(result)
    }
}
