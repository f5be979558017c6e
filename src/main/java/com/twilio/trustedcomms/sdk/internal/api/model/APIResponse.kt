/*
 * Holds an optional success value and an optional failure value.
 */
package com.twilio.trustedcomms.sdk.internal.api.model

class APIResponse<S, F>(
        val successResponse: S? = null,
        val failureResponse: F? = null
)
