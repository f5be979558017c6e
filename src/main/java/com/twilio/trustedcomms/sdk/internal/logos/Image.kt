/*
 * Pairs an image URL with the file it is saved to, or null.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import java.io.File
import java.net.URL

data class Image(val url: URL, var file: File?)
