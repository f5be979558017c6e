package com.twilio.trustedcomms.sdk.internal.dns

/**
 * DNS client interface
 */
internal interface DNSClient {

    /**
     * Resolve the TXT records from a given name
     *
     * @param query Query
     *
     * @return Records found or `emptyList` if no records are found
     */
    fun resolveTXTRecords(query: String): List<Record>
}
