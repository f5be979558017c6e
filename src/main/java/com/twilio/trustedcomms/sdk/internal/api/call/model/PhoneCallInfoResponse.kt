/*
 * Caller display details for a phone call: colors, use case, reason, manager and image URLs.
 */
package com.twilio.trustedcomms.sdk.internal.api.call.model

data class PhoneCallInfoResponse(
        val caller: String,
        val backgroundColor: String,
        val fontColor: String,
        val useCase: String,
        val reason: String,
        val manager: String,
        val logoUrl: String,
        val shieldImageUrl: String
)
