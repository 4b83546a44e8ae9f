/*
 * Polls a URL once per second until its body can be read or a countdown of seconds runs out.
 */
package com.valbevan.install4j.tools

import com.install4j.api.Util

class ConnectionValidator {

    /**
     * Accepts anything with toURL(), such as a String or URI.
     */
    boolean waitForResponse(def url, def secondsUntilAbort = 60) {
        def logged = false
        Util.logInfo(this, "Waiting for a response from ${url}... (timeout in ${secondsUntilAbort} seconds)")

        while (true) {
            try {
                // Any exception here counts as a failed attempt, and the body that was read is
                // discarded.
                url.toURL().text
                Util.logInfo(this, "Connection established")
                return true
            } catch (Exception e) {
                if (!logged) {
                    Util.logInfo(this, "Failed (${e.message}), retrying every second for the next ${secondsUntilAbort} seconds")
                    logged = true
                }
            }
            // Every failed attempt waits a second and counts down
            Thread.sleep(1000)
            // With the default of 60, at most 60 attempts run
            if (--secondsUntilAbort < 1) {
                Util.logError(this, "A timeout occurred")
                return false
            }
        }
    }
}
