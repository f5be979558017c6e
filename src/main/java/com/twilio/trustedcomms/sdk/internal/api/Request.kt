/*
 * Sends an HTTP request to a URL with a form-urlencoded content type and the implementer's method
 * and authorization value, then parses the reply text as one JSON object into a Response. Codes
 * 200–299 read the input stream and mark success, while 400–499 read the error stream and mark
 * failure.
 */
package com.twilio.trustedcomms.sdk.internal.api

import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal interface Request {

    val method: HTTPMethod

    val authorization: BasicAuthorization

    fun execute(url: URL): Response? {
        return try {
            val con = url.openConnection() as HttpURLConnection
            con.run {
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("Authorization", authorization.value)
                requestMethod = method.methodName
            }

            val response = Response()
            val reader: BufferedReader

            val responseCode = con.responseCode

            if (200 <= responseCode && 299 >= responseCode) {
                reader = BufferedReader(
                        InputStreamReader(con.inputStream)
                )
                response.isSuccessful = true
            } else if (400 <= responseCode && 499 >= responseCode) {
                reader = BufferedReader(
                        InputStreamReader(con.errorStream)
                )
                response.isSuccessful = false
            } else {
                // Any other code, such as 302 or 500, returns null without reading a body.
                return null
            }

            val bufferResponse = StringBuffer()
            reader.use {
                for (inputLine in it.readLines()) {
                    bufferResponse.append(inputLine)
                }
            }

            response.body = JSONObject(bufferResponse.toString())
            response
        } catch (ex: Exception) {
            null
        }
    }
}
