/*
 * Looks up caller details for a phone number by building a reversed-digit DNS name, reading its
 * TXT records and parsing their semicolon-separated key=value parts. A CallerInfo comes back only
 * when the name, manager and logo keys are all present.
 */
package com.twilio.trustedcomms.sdk.internal.dns

import com.twilio.trustedcomms.sdk.external.CallerInfo

/**
 * Trusted-Comms custom implementation of a DNS client
 */
internal class TrustedCommsDNSClient(
        private val dnsClient: DNSClient = ConcreteDNSClient(System.getProperty("callerid.dns.server", "8.8.8.8"))
) {

    fun callerInfo(phoneNumber: String): CallerInfo? {
        return mapCallerInfo(dnsClient.resolveTXTRecords(convertToQuery(phoneNumber)))
    }

    private fun convertToQuery(phoneNumber: String): String {
        val digits = phoneNumber.replace("+", "")
        // For "+123" the digits are "123", and the query is "3.2.1." followed by dnsDomain.
        return "${digits.reversed().map { s -> s.toString()}.joinToString(".")}.$dnsDomain"
    }

    private fun mapCallerInfo(records: List<Record>): CallerInfo? {

        // Parts from all records merge into one map in which a later duplicate key wins, and a
        // part without "=" becomes both its own key and its own value.
        val tuples = records.map {
            it.value.split(";").map { s ->
                Pair(
                        s.substringBefore("=").trim(),
                        s.substringAfter("=").trim()
                )
            }
        }.flatten().toMap()

        return if (tuples.containsKey(nameKey) &&
                tuples.containsKey(managerKey) &&
                tuples.containsKey(logoKey)) {

            CallerInfo(
                    name = tuples.getValue(nameKey),
                    logoUrl = tuples.getValue(logoKey),
                    manager = tuples.getValue(managerKey)
            )

        } else {
            null
        }
    }
}
