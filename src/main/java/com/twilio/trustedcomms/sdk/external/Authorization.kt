/*
 * Carries the account SID and API key that the builder passes to ConcreteTrustedCommsApi.
 */
package com.twilio.trustedcomms.sdk.external

data class Authorization(val accountSid: String, val apiKey: String)
