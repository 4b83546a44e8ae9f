/*
 * Stand-in for install4j's com.install4j.api.Util, with only the members that the tools call.
 * There is no installer here: log lines go to standard error, messages to standard output.
 */
package com.install4j.api

class Util {

    static void logInfo(Object source, String message) {
        System.err.println("INFO ${source.getClass().name}: $message")
    }

    static void logError(Object source, String message) {
        System.err.println("ERROR ${source.getClass().name}: $message")
    }

    static void log(Throwable t) {
        t.printStackTrace()
    }

    static void showMessage(String message, int type) {
        println(message)
    }
}
