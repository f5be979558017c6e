/*
 * Describes a verified caller; reason can be changed later and defaults to empty.
 */
package com.twilio.trustedcomms.sdk.external

data class CallerInfo(
    val name: String,
    val logoUrl: String,
    val manager: String,
    var reason: String = ""
)
