/*
 * Stand-in for the DNS resolver and the phone-records zone behind it: a UDP DNS server on
 * 127.0.0.1 that answers questions from a master file, NXDOMAIN for names the zone does not hold.
 */
package stubs

import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Name
import org.xbill.DNS.Rcode
import org.xbill.DNS.Record
import org.xbill.DNS.Section
import org.xbill.DNS.Zone
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

class DnsServer(zoneFile: File) {
    private val zone = Zone(Name.fromString("phonerecords.lookup.example."), zoneFile.path)

    fun start(port: Int) {
        val socket = DatagramSocket(port, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = "stub-dns") {
            val buffer = ByteArray(512)
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                socket.receive(packet)
                val reply = answer(Message(packet.data.copyOf(packet.length))).toWire()
                socket.send(DatagramPacket(reply, reply.size, packet.socketAddress))
            }
        }
    }

    /**
     * Answers come only from the one zone, with AA always set and no recursion, where a real
     * resolver would look up names it does not hold.
     */
    private fun answer(query: Message): Message {
        val response = Message(query.header.id)
        response.header.setFlag(Flags.QR.toInt())
        response.header.setFlag(Flags.AA.toInt())
        val question = query.question
        response.addRecord(question, Section.QUESTION)
        val found = zone.findRecords(question.name, question.type)
        if (found.isNXDOMAIN) response.header.rcode = Rcode.NXDOMAIN
        found.answers()?.forEach { set ->
            val records = set.rrs()
            while (records.hasNext()) response.addRecord(records.next() as Record, Section.ANSWER)
        }
        return response
    }
}
