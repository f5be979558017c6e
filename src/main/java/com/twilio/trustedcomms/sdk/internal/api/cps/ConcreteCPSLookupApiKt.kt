/*
 * Keys used by CPSLookup: the reply's JSON field and the phone-number header.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps

internal const val cpsUrlKey = "cps_url"

internal const val phoneNumberKey = "X-XCNAM-Sensitive-Phone-Number"
