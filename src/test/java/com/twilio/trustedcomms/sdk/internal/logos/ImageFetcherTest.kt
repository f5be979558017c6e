/*
 * Checks that ImageFetcher downloads a map of names to image URLs into one folder and reports a
 * single map of names to file Uris through its Callback. Entries whose URL is malformed or
 * answered with 404 are left out of the map instead of failing the whole request. A second fetcher
 * over the same folder reuses the files already saved there.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.net.Uri
import com.twilio.trustedcomms.sdk.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageFetcherTest {
    private val folder: File = RuntimeEnvironment.getApplication().filesDir
    private val acme = "http://localhost:8089/logos/acme.png"
    private val globex = "http://localhost:8089/logos/globex.png"
    private val answers = mutableListOf<Map<String, Uri>>()

    private val callback = object : ImageFetcher.Callback {
        override fun onImagesReady(images: Map<String, Uri>) {
            answers.add(images)
        }
    }

    @Test
    fun downloadsImagesOnceAndLeavesOutFailures() {
        StandIns.start()
        // Each file is named after its URL string's hashCode written in decimal, so the expected
        // Uris can be built without asking the fetcher.
        val expected = mapOf(
            "acme" to Uri.fromFile(File(folder, acme.hashCode().toString())),
            "globex" to Uri.fromFile(File(folder, globex.hashCode().toString()))
        )
        ImageFetcher(folder).getImages(
            callback,
            mapOf("acme" to acme, "globex" to globex, "bad" to "not a url", "gone" to "http://localhost:8089/logos/gone.png")
        )
        awaitMainLooper { answers.isNotEmpty() }
        assertEquals(expected, answers.single())
        expected.values.forEach { assertTrue(File(it.path!!).readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray())) }

        // Both files are on disk now, so the answer comes before getImages returns.
        ImageFetcher(folder).getImages(callback, mapOf("acme" to acme, "globex" to globex))
        // The second answer equals the first, so files saved by one ImageFetcher are found by a
        // new one over the same folder.
        assertEquals(listOf(expected, expected), answers)
    }
}
