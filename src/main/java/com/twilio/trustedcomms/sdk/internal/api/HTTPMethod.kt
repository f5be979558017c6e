/*
 * Names the HTTP verbs a request may use; only GET exists.
 */
package com.twilio.trustedcomms.sdk.internal.api

enum class HTTPMethod(val methodName: String) {
    Get("GET")
}
