/*
 * Resolves TXT records by sending a single IN-class TXT query to the configured resolver address.
 * It then turns every string of every TXT record in the answer section into a Record carrying that
 * record's TTL.
 */
package com.twilio.trustedcomms.sdk.internal.dns

import java.net.IDN
import org.xbill.DNS.DClass
import org.xbill.DNS.Message
import org.xbill.DNS.Name
import org.xbill.DNS.Section
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.TXTRecord
import org.xbill.DNS.Type

internal class ConcreteDNSClient(private val address: String) : DNSClient {

    override fun resolveTXTRecords(query: String): List<Record> {

        // IDN.toASCII converts non-ASCII labels to their ASCII form, and the trailing dot makes
        // the name absolute.
        val name = Name.fromString("${IDN.toASCII(query)}.")
        val resolver = SimpleResolver(address)

        val question = org.xbill.DNS.Record.newRecord(name, Type.TXT, DClass.IN)
        val queryMessage = Message.newQuery(question)

        // Nothing here catches exceptions from send, so resolution failures reach the caller.
        val response = resolver.send(queryMessage)

        return getRecordsFromResponse(response)
    }

    private fun getRecordsFromResponse(response: Message): List<Record> {

        val records = ArrayList<Record>()

        response.getSectionRRsets(Section.ANSWER).forEach { set ->
            val i = set.rrs()
            while (i.hasNext()) {
                val r = i.next()

                if (r is TXTRecord) {
                    // Non-TXT records are skipped, and a TXT record holding two strings yields two
                    // Records with the same TTL.
                    r.strings?.forEach { text ->
                        records.add(
                                Record(
                                        value = text.toString(),
                                        ttl = r.ttl
                                )
                        )
                    }
                }
            }
        }

        return records
    }
}
