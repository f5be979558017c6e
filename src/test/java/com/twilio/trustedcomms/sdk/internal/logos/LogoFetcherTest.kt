/*
 * Checks LogoFetcher's three outcomes for one URL. A file already in the folder under the URL's
 * hash goes to onLogoReady at once, without a request. A malformed URL reaches onError as
 * MalformedURLException before getLogo returns. A URL the server answers with 404 reaches onError
 * later, through the main looper.
 */
package com.twilio.trustedcomms.sdk.internal.logos

import android.net.Uri
import com.twilio.trustedcomms.sdk.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIns
import java.io.File
import java.net.MalformedURLException

@RunWith(RobolectricTestRunner::class)
class LogoFetcherTest {
    private val folder: File = RuntimeEnvironment.getApplication().filesDir
    private val missing = "http://localhost:8089/logos/missing.png"
    private val ready = mutableListOf<Uri>()
    private val errors = mutableListOf<Throwable>()

    private val callback = object : LogoFetcher.Callback {
        override fun onLogoReady(path: Uri) {
            ready.add(path)
        }

        override fun onError(e: Throwable) {
            errors.add(e)
        }
    }

    @Before
    fun startStandIns() = StandIns.start()

    @Test
    fun servesCachedLogosAndReportsFailures() {
        // On disk under its URL's hash: handed over at once, though the URL itself answers 404.
        val cached = File(folder, missing.hashCode().toString()).apply { writeBytes(File("stubs/logos/acme.png").readBytes()) }
        LogoFetcher(folder).getLogo(missing, callback)
        assertEquals(listOf(Uri.fromFile(cached)), ready)
        assertTrue(errors.isEmpty())

        // With the cached file gone, the last getLogo below has to go to the server.
        cached.delete()
        LogoFetcher(folder).getLogo("not a url", callback)
        // single() also shows that no other error was reported.
        assertTrue(errors.single() is MalformedURLException)

        LogoFetcher(folder).getLogo(missing, callback)
        awaitMainLooper { errors.size == 2 }
        // ready still holds only the cached Uri, so the 404 produced no file.
        assertEquals(1, ready.size)
    }
}
