/*
 * A version string such as "7.2.1" split into its major, minor and patch numbers; numbers it
 * lacks are 0.
 */
package com.valbevan.install4j.tools

class SemVer {
    final int major
    final int minor
    final int patch

    SemVer(String version) {
        def numbers = (version =~ /\d+/).collect { it as int } + [0, 0, 0]
        major = numbers[0]
        minor = numbers[1]
        patch = numbers[2]
    }

    String toString() {
        "$major.$minor.$patch"
    }
}
