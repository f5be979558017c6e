package com.twilio.trustedcomms.sdk.internal.logos

/**
 * Receives every input image, including those whose file became null.
 */
interface DownloadCallback {

    /**
     * Notify the images have been downloaded
     *
     * @param [downloadedImages]
     */
    fun onImagesReady(downloadedImages: List<Image>)
}
