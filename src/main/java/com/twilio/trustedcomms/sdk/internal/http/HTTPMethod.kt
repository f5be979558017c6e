/*
 * Maps HTTP methods to their wire names; only GET is defined.
 */
package com.twilio.trustedcomms.sdk.internal.http

enum class HTTPMethod(val methodName: String) {
    Get("GET")
}
