/*
 * Stand-in for install4j's com.install4j.api.ApplicationRegistry, with only the members that the
 * tools call. Installations are read from the properties file named by the system property
 * install4j.registry, where <id>.name, <id>.version and <id>.installationDirectory describe one.
 */
package com.install4j.api

class ApplicationRegistry {

    static class ApplicationInfo {
        String name
        String version
        File installationDirectory
    }

    static ApplicationInfo[] getApplicationInfoById(String id) {
        def p = new Properties()
        def registry = System.getProperty('install4j.registry')
        if (registry) new File(registry).withReader { p.load(it) }
        def dir = p.getProperty("${id}.installationDirectory")
        if (!dir) return new ApplicationInfo[0]
        return [new ApplicationInfo(name: p.getProperty("${id}.name"), version: p.getProperty("${id}.version"),
                installationDirectory: new File(dir))] as ApplicationInfo[]
    }
}
