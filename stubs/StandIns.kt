/*
 * Starts the stand-ins (DnsServer on 127.0.0.1 port 53, VerificationServer on localhost port
 * 8089) from the files of this folder: once in a test JVM, or from main for the example.
 */
package stubs

import java.io.File

object StandIns {
    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        DnsServer(File("stubs/phonerecords.zone")).start(53)
        VerificationServer(File("stubs/verification.txt"), File("stubs/logos")).start(8089)
        started = true
    }
}

fun main() {
    StandIns.start()
    println("Stand-ins running: DNS on 127.0.0.1:53, verification API and logos on localhost:8089")
    Thread.currentThread().join()
}
