/*
 * Turns a map of keys to image URL strings into a map of keys to local file Uris, reusing
 * decodable files already in the folder and downloading the rest. Each parsed URL is paired with a
 * file from getFile and checked with isValidBitmap. If every file is valid the callback fires at
 * once; otherwise one DownloadImageTask per missing image runs on the AsyncTask thread pool until
 * all have reported.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import com.twilio.trustedcomms.sdk.internal.util.Logger
import java.io.File
import java.net.URL

class ImageFetcher(private val folder: File) {

    interface Callback {
        fun onImagesReady(images: Map<String, Uri>)
    }

    fun getImages(callback: Callback, imageUrls: Map<String, String>) {
        val urls: Map<String, URL?> = imageUrls
                .mapValues { toUrl(it.value) }
                .filter { it.value != null }
        // If no string parses as a URL, the callback is never invoked.
        if (urls.isEmpty()) return

        val imageList: List<Image?> = urls.map { url: Map.Entry<String, URL?> -> if (url.value != null) Image(url.value!!, getFile(url.value.toString())) else null }

        fun imagesReady() {
            val images: Map<String, Uri> = urls
                    .mapValues { entry: Map.Entry<String, URL?> -> imageList.firstOrNull { it?.url == entry.value }?.file?.let { Uri.fromFile(it) } }
                    .mapNotNull { entry: Map.Entry<String, Uri?> -> if (entry.value != null) entry.key to entry.value!! else null }
                    .toMap()

            Logger.log("Downloaded images: $images")

            callback.onImagesReady(images)
        }

        // Images already present on disk as decodable bitmaps need no download
        val cachedImages = imageList.filter { isValidBitmap(it?.file) }
        if (cachedImages.size == imageList.size) {
            imagesReady()
            return
        }

        val imagesToDownload: List<Image> = imageList.filter { it !in cachedImages }.filterNotNull()
        val receivedImages = mutableListOf<Image>()

        val downloadCallback = object : DownloadCallback {
            override fun onImagesReady(downloadedImages: List<Image>) {
                receivedImages.addAll(downloadedImages)

                // Fires imagesReady only once the number of reported images equals the number
                // requested, so a download that never reports leaves the callback uncalled.
                if (receivedImages.size == imagesToDownload.size) {
                    imagesReady()
                }
            }
        }

        downloadImages(downloadCallback, imagesToDownload)
    }

    private fun downloadImages(callback: DownloadCallback, imagesToDownload: List<Image>) {
        for (image: Image in imagesToDownload) {
            DownloadImageTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image)
        }
    }

    internal fun isValidBitmap(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return false

        val options = BitmapFactory.Options()
        // Only the header is read, so outWidth is positive only when the file decodes as an image,
        // and no pixels are allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        return (options.outWidth > 0)
    }

    internal fun getFile(imageUrl: String): File? {
        // The name is the hash of the URL string, for example "a" gives "97"; negative hashes give
        // names starting with a minus sign.
        val fileName = imageUrl.hashCode().toString()
        return File(folder, fileName)
    }

    internal fun toUrl(url: String): URL? {
        return try {
            URL(url)
        } catch (e: Exception) {
            // Strings that the URL constructor rejects are logged and become null, which getImages
            // filters out.
            Logger.logWarning(e)
            null
        }
    }
}
