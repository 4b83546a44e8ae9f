/*
 * Checks a user-entered port: validate first parses and range-checks it, then tries binding a
 * server socket to see whether it is free, and shows an install4j warning on the first failure;
 * getAgentPort separately reads a port from a file.
 */
package com.valbevan.install4j.tools

import javax.swing.JOptionPane
import com.install4j.api.Util

class PortValidator {

    static final int minimalPort = 1
    static final int maximumPort = 65535

    boolean isValid(def port) {
        try {
            // Interpolating into a string lets any input type parse, so "80" passes, "70000" fails
            // the range, and "abc" throws and is logged.
            int p = Integer.parseInt("$port")
            return p >= minimalPort && p <= maximumPort
        } catch (Exception e) {
            Util.logError(this, "Method isValid raised an exception: ${e.message}")
            return false
        }
    }

    boolean isAvailable(def port) {
        try {
            int p = Integer.parseInt("$port")
            // Binding succeeds only if nothing else holds the port, and any failure counts as
            // taken.
            new ServerSocket(p).close()
            return true
        } catch (Exception ignored) {
            return false
        }
    }

    boolean validate(def port) {
        // The range check comes first, so the bind attempt only sees in-range numbers.
        if (!isValid(port)) {
            Util.showMessage("Please use an integer between $minimalPort and $maximumPort", JOptionPane.WARNING_MESSAGE)
            return false
        }

        if (!isAvailable(port)) {
            Util.showMessage("Port $port is used by another application", JOptionPane.WARNING_MESSAGE)
            return false
        }

        return true
    }

    /**
     * For a first line "-Dport=8080" this returns 8080, while "123456" gives 12345.
     * A first line without a number is logged and gives null.
     */
    Long getAgentPort(File vmoptionsFile) {
        try {
            // the port is the first number of up to five digits on the first line
            return vmoptionsFile.withReader("UTF-8") { Long.parseLong((it.readLine() =~ /\d{1,5}/)[0]) }
        } catch (Exception e) {
            return Util.logError(this, "Could not parse the port number used by the FRAM service: ${e.message}")
        }
    }
}
