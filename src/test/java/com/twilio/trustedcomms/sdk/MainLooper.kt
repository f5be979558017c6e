package com.twilio.trustedcomms.sdk

import org.robolectric.shadows.ShadowLooper

/**
 * Idles the main looper, where AsyncTask results arrive, until done() holds or ten seconds pass.
 */
fun awaitMainLooper(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    check(done()) { "Nothing arrived on the main looper within ten seconds" }
}
