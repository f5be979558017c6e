/*
 * Stand-in for the verification API that the records' manager= URLs name, and for the logo host:
 * one HTTP server on localhost. Its account, business numbers and calls in progress come from a
 * plain text file; logos are the files of one folder. A success body is JSON over several lines.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

class VerificationServer(dataFile: File, private val logoFolder: File) {
    private val rows = dataFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.trim().split(Regex("\\s+"), limit = 4) }
    private val account = rows.single { it[0] == "account" }.let { "${it[1]}:${it[2]}" }
    private val businesses = rows.filter { it[0] == "business" }.map { it[1] }.toSet()
    private val calls = rows.filter { it[0] == "call" }.associate { (it[1] to it[2]) to it[3] }

    fun start(port: Int) {
        val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/v1/verify") { verify(it) }
        server.createContext("/logos/") { exchange ->
            val file = File(logoFolder, exchange.requestURI.path.substringAfterLast('/'))
            if (file.isFile) send(exchange, 200, file.readBytes()) else send(exchange, 404, ByteArray(0))
        }
        server.start()
    }

    private fun verify(exchange: HttpExchange) {
        val credentials = exchange.requestHeaders.getFirst("Authorization")
        val query = (exchange.requestURI.rawQuery ?: "").split("&").associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val from = query["From"]
        val reason = calls[from to query["To"]]
        when {
            credentials != "Basic " + Base64.getEncoder().encodeToString(account.toByteArray()) ->
                reject(exchange, 401, "20003", "Authentication Error - invalid username")
            from !in businesses -> reject(exchange, 404, "60704", "Phone number not found")
            reason == null -> reject(exchange, 404, "60705", "Phone call not found")
            else -> send(exchange, 200, JSONObject(mapOf("reason" to reason)).toString(2).toByteArray())
        }
    }

    private fun reject(exchange: HttpExchange, status: Int, code: String, message: String) {
        val body = JSONObject(mapOf("code" to code, "status" to status, "message" to message))
        send(exchange, status, body.toString().toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray) {
        // No Content-Type header is sent with any response, JSON or image, unlike a real HTTP API,
        // which labels the JSON it returns.
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
