/*
 * Supplies a default execute that opens an HttpURLConnection to the given URL, sets the
 * Authorization header from authorizationJWT plus any extra headers, and sends the request with
 * the chosen method. Only 200 and 4xx replies get a parsed JSON body, and any exception is logged
 * as a warning and yields null.
 */
package com.twilio.trustedcomms.sdk.internal.http

import com.twilio.trustedcomms.sdk.internal.api.AuthorizationJWT
import com.twilio.trustedcomms.sdk.internal.util.Logger
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

@Suppress("ComplexMethod")
internal interface Request {

    /**
     * HTTP method
     */
    val method: HTTPMethod

    /**
     * HTTP headers
     */
    val headers: Map<String, String>?

    /**
     * Authorization JWT
     */
    val authorizationJWT: AuthorizationJWT

    /**
     * Execute HTTP request
     *
     * @param [url] URL
     * @return [Response] or null in case of failure
     */
    fun execute(url: URL): Response? {

        return try {
            val connection = (url.openConnection() as HttpURLConnection).apply {
                // Set before the custom headers, so an entry named Authorization in the headers
                // map replaces the JWT value.
                setRequestProperty(Headers.Authorization.headerName, authorizationJWT.value)
                headers?.forEach { (name, value) ->
                    setRequestProperty(name, value)
                }
                requestMethod = method.methodName
            }
            // Reading responseCode sends the request; any other status, such as 302 or 500,
            // returns at once with body null and isSuccessful false.
            val response = Response(statusCode = connection.responseCode)

            val reader: BufferedReader
            when (response.statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    response.isSuccessful = true
                    reader = BufferedReader(InputStreamReader(connection.inputStream))
                }

                in 400..499 -> {
                    response.isSuccessful = false
                    reader = BufferedReader(InputStreamReader(connection.errorStream))
                }

                else -> return response
            }

            val bufferResponse = StringBuffer()
            reader.use {
                for (line in it.readLines()) {
                    bufferResponse.append(line)
                }
            }

            // Lines are joined with no separator; a body that is not a JSON object throws, so
            // execute returns null.
            response.body = JSONObject(bufferResponse.toString())
            response
        } catch (ex: Exception) {
            Logger.logWarning(ex)
            null
        }
    }
}
