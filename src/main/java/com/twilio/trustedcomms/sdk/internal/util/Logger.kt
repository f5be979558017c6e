/*
 * Forwards each warning or message to every adapter added so far, in the order they were added, so
 * an adapter added twice gets each call twice; with no adapters, nothing happens.
 */
package com.twilio.trustedcomms.sdk.internal.util

internal object Logger {
    private val adapters = mutableListOf<LogAdapter>()

    fun addAdapter(adapter: LogAdapter) {
        adapters.add(adapter)
    }

    fun clearAdapters() = adapters.clear()

    fun logWarning(exception: Exception) {
        adapters.forEach { it.logWarning(exception) }
    }

    fun log(message: String) {
        adapters.forEach { it.log(message) }
    }
}
