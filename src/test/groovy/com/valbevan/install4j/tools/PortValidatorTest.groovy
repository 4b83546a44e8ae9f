/*
 * Checks that validate accepts a free port and rejects 0, 65536, non-numbers and a port in use,
 * and that getAgentPort reads -Dport only from the first vmoptions line.
 */
package com.valbevan.install4j.tools

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PortValidatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    def validator = new PortValidator()

    @Test
    void freePortValidates() {
        def socket = new ServerSocket(0)
        def port = socket.localPort
        socket.close()
        assert validator.validate(port)
    }

    @Test
    void outOfRangeNotANumberAndTakenFail() {
        assert !validator.validate(0)
        assert !validator.validate(65536)
        assert !validator.validate('abc')
        // withCloseable keeps the socket open during the check, so the port is taken.
        new ServerSocket(0).withCloseable { assert !validator.validate(it.localPort) }
    }

    @Test
    void getAgentPortReadsFirstLineOrGivesNull() {
        def file = tmp.newFile('framd.vmoptions')
        file.text = '-Dport=8080\n-Xmx256m\n'
        assert validator.getAgentPort(file) == 8080
        file.text = '-Xmx\n-Dport=8080\n'
        assert validator.getAgentPort(file) == null
    }
}
