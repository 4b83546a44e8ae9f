/*
 * Checks that waitForResponse returns true for a local HTTP server that answers, and false within
 * the given seconds for a port where nothing listens.
 */
package com.valbevan.install4j.tools

import com.sun.net.httpserver.HttpServer
import org.junit.Test

class ConnectionValidatorTest {

    @Test
    void respondingLocalServerReturnsTrue() {
        // Port 0 makes the system pick a free port, which is read back from server.address to
        // build the URL.
        def server = HttpServer.create(new InetSocketAddress('127.0.0.1', 0), 0)
        server.createContext('/') { exchange ->
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.withStream { it.write('ok'.bytes) }
        }
        server.start()
        try {
            assert new ConnectionValidator().waitForResponse("http://127.0.0.1:${server.address.port}/", 1)
        } finally {
            server.stop(0)
        }
    }

    @Test
    void closedLocalPortTimesOut() {
        def socket = new ServerSocket(0)
        def port = socket.localPort
        socket.close()
        assert !new ConnectionValidator().waitForResponse("http://127.0.0.1:$port/", 2)
    }
}
