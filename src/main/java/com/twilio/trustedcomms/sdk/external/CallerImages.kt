package com.twilio.trustedcomms.sdk.external

import android.net.Uri

/**
 * Represents images associated with a trusted caller.
 *
 * @see CallerInfo
 *
 * @property logo A URL which links to the caller's logo.
 * @property shieldImage A URL which links to an optional shield image shown alongside the [logo].
 */
data class CallerImages internal constructor(val logo: Uri, val shieldImage: Uri?)
