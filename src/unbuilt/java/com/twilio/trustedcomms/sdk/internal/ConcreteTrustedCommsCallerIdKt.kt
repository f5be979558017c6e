/*
 * Holds helpers that pick a density-specific image URL and copy a verification response into the
 * public CallerInfo.
 */
@file:JvmName("ConcreteTrustedCommsCallerIdKt")

package com.twilio.trustedcomms.sdk.internal

import android.content.res.Resources
import android.util.DisplayMetrics
import com.twilio.trustedcomms.sdk.external.CallerInfo
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallInfoResponse

/**
 * Inserts a size suffix before the .png extension based on screen density; e.g. at 320 dpi,
 * "logo.png" becomes "logo-300x300.png".
 */
fun getTransformedImageUrl(url: String, screenDensity: Int = Resources.getSystem().displayMetrics.densityDpi): String {
    val imageSuffixPhdpi = "-150x150"
    val imageSuffixHdpi = "-300x300"
    val imageSuffixXhdpi = "-450x450"
    val imageExtension = ".png"
    // Densities above xxxhdpi keep the original image
    val imageDimensionModifier = when {
        // The bounds are: below 320 dpi gets 150, 320 to 479 gets 300, and 480 to 640 inclusive
        // gets 450.
        screenDensity < DisplayMetrics.DENSITY_XHIGH -> imageSuffixPhdpi
        screenDensity < DisplayMetrics.DENSITY_XXHIGH -> imageSuffixHdpi
        screenDensity <= DisplayMetrics.DENSITY_XXXHIGH -> imageSuffixXhdpi
        else -> ""
    }

    // String.replace rewrites every ".png" occurrence, not only the final extension; a URL without
    // ".png" comes back unchanged.
    return url.replace(imageExtension, imageDimensionModifier + imageExtension)
}

/**
 * Copies fields one to one, renaming shieldImageUrl to shieldUrl; the logo URL is copied as
 * received, without density transformation.
 */
fun mapFromApiResponse(phoneCallInfoResponse: PhoneCallInfoResponse): CallerInfo {
    return CallerInfo(
        caller = phoneCallInfoResponse.caller,
        backgroundColor = phoneCallInfoResponse.backgroundColor,
        fontColor = phoneCallInfoResponse.fontColor,
        useCase = phoneCallInfoResponse.useCase,
        reason = phoneCallInfoResponse.reason,
        manager = phoneCallInfoResponse.manager,
        logoUrl = phoneCallInfoResponse.logoUrl,
        shieldUrl = phoneCallInfoResponse.shieldImageUrl
    )
}
