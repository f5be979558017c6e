/*
 * Keys read from caller TXT records, and the domain suffix appended to lookup names.
 */
@file:JvmName("TrustedCommsDNSClientKt")

package com.twilio.trustedcomms.sdk.internal.dns

const val nameKey: String = "name"

const val logoKey: String = "logo"

const val managerKey: String = "manager"

const val dnsDomain: String = "phonerecords.lookup.example"
