/*
 * Base type for error results; subclasses override status with their own value.
 */
package com.twilio.trustedcomms.sdk.internal.api.model

abstract class APIErrorResponse(
        open val status: Int
)
