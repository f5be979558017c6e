/*
 * One TXT string from a DNS answer, with its record's TTL.
 */
package com.twilio.trustedcomms.sdk.internal.dns

internal data class Record(
        val value: String,
        val ttl: Long
)
