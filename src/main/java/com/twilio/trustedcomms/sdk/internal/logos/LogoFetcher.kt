/*
 * Resolves a logo URL to a local file Uri. A cached file in the folder is reported synchronously;
 * otherwise a DownloadLogoTask writes that same file and calls back later.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.net.Uri
import java.io.File
import java.net.URL

class LogoFetcher(private val folder: File) {
    fun getLogo(url: String, callback: Callback) {
        val logoUrl = try {
            URL(url)
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        // Logos are cached in the folder under the hash of their URL
        val fileName = url.hashCode().toString()
        val logoFile = File(folder, fileName)
        if (logoFile.exists()) {
            val uri = Uri.fromFile(logoFile)
            callback.onLogoReady(uri)
        } else {
            DownloadLogoTask(callback, logoFile).execute(logoUrl)
        }
    }

    interface Callback {
        fun onLogoReady(path: Uri)
        fun onError(e: Throwable)
    }
}
