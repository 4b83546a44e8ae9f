/*
 * Loads each instance subdirectory's conf/reactor.conf into a Properties map keyed by directory
 * name, then reports how many loaded.
 */
package com.valbevan.install4j.tools

import com.install4j.api.Util

class InstanceTool {
    Map instances = [:]

    InstanceTool(String instancePath = "C:/FusionReactor/instance") {
        init(instancePath)
    }

    /**
     * Reads the reactor.conf of each instance directory under the given path
     *
     * @param instancePath location of instances
     */
    private def init(def instancePath) {
        try {
            new File(instancePath).eachDir { def instanceDir ->
                // A directory without a readable reactor.conf is skipped, not counted.
                def confFile = new File(instanceDir, "conf/reactor.conf")
                if (!confFile.canRead()) return
                def p = new Properties()
                confFile.withReader { reader ->
                    p.load(reader)
                }
                instances[instanceDir.name] = p
            }
        } catch (Exception e) {
            // Any other exception stops the scan and is logged, but instances stored before the
            // failure stay in the map.
            Util.logError(this, "An error occurred while scanning instances: ${e.message}")
        }
    }

    /**
     * How many instances were found
     * @return number of instances
     */
    int numInstances() {
        // Counts only instances whose reactor.conf could be read and loaded before any failure.
        return instances.size()
    }
}
