/*
 * Maps header constants to their wire names; only Authorization is defined.
 */
package com.twilio.trustedcomms.sdk.internal.http

enum class Headers(val headerName: String) {
    Authorization("Authorization")
}
