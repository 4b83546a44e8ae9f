package com.valbevan.install4j.tools

import com.install4j.api.ApplicationRegistry
import com.install4j.api.Util

/**
 *  Retrieve previous version info.
 */
class PreviousVersion {
   /**
    * Filled by init from each earlier installation found; keys are never cleared between ids, so a
    * later installation overwrites only the keys it sets.
    */
   def attributes = [:]

   /**
    * Runs the whole scan, so attributes are ready once construction returns; exceptions are
    * logged, not thrown.
    */
   PreviousVersion() {
      init()
   }

    private void init() {
      Util.logInfo(this, 'Looking for previous versions...')
      try {

         // install4j application ids of earlier installations
         ["7439-1350-6687-7781",
         "9866-5861-3195-1737",
         "4377-9178-3996-3149"
         ].each { appId ->
            if(ApplicationRegistry.getApplicationInfoById(appId)) {
               Util.logInfo(this, "Found application id ${appId}, looking for attributes...")
               ApplicationRegistry.getApplicationInfoById(appId).each { appInfo ->
                  attributes['name'] = appInfo.name
                  attributes['version'] = appInfo.version
                  attributes['semVer'] = new SemVer(appInfo.version)
                  // Backslashes become forward slashes so the path can be joined with '/' below.
                  attributes['installationDir'] = appInfo.installationDirectory?.canonicalPath?.replace('\\', '/')

                  // This one Properties object is loaded again from fram.conf, so reactor.conf
                  // keys stay in it, and a port set there is still found if fram.conf has none.
                  def p = new Properties()
                  def confFile = new File("${attributes['installationDir']}/instance/FRAM/conf/reactor.conf")

                  if (confFile.canRead()) {
                     Util.logInfo this, 'Examining file ' + confFile + '...'
                     confFile.withReader { p.load(it) }
                     attributes.putAll(p)

                     // admin user hash
                     try {
                        // Takes the 32 characters at indices 28 to 59; a missing or shorter value
                        // throws and is caught below.
                        attributes['user.0.md5'] = p['user.0'][28..59]
                        // Groovy assertions always run; a mismatch throws AssertionError, which
                        // the Throwable handler turns into null.
                        assert attributes['user.0.md5'] ==~ /[A-Z0-9]{32}/
                     } catch (Throwable e) {
                        Util.logInfo this, 'Note: The hash of the admin user could not be retrieved.'
                        attributes['user.0.md5'] = null
                     }
                  }

                  confFile = new File("${attributes['installationDir']}/instance/FRAM/conf/fram.conf")

                  if (confFile.canRead()) {
                     Util.logInfo this, 'Examining file ' + confFile + '...'
                     confFile.withReader { p.load(it) }
                     try {
                        // Stored as a Long; a missing or non-numeric value makes parseLong throw.
                        attributes['webserver.port'] = Long.parseLong(p['webserver.port'])
                     } catch (Throwable e) {
                        Util.logInfo this, 'Note: The value of the built-in http server could not be retrieved.'
                        attributes['webserver.port'] = null
                     }
                  }

                  // The last matching file wins; if none match, or there is no FRAM folder, confFile
                  // is still fram.conf and that file is scanned next.
                  def framDir = new File("${attributes['installationDir']}/instance/FRAM")
                  if (framDir.isDirectory()) framDir.eachFileMatch(~/(FusionReactor AM Service|framd)\.vmoptions/) { confFile = it }

                  try {
                     if (confFile.canRead()) {
                        Util.logInfo this, 'Examining file ' + confFile + '...'
                        confFile.withReader { r ->
                           r.eachLine { line ->
                              def m = line =~ /(-javaagent.*)(=:)(\d+)/
                              // The whole line must match, e.g. "-javaagent:a.jar=:8088" gives
                              // group 3 "8088".
                              if (m.matches()) {
                                 // Stored as a String, unlike the Long taken from fram.conf;
                                 // a later matching line overwrites it.
                                 attributes['webserver.port'] = m[0][3]
                              }
                           }
                        }
                     }
                  } catch (Throwable e) {
                     Util.logInfo this, 'Note: The value of the built-in http server could not be retrieved.'
                     // Any failure here also drops a port already taken from fram.conf.
                     attributes['webserver.port'] = null
                  }

                  Util.logInfo this, "Attributes: ${attributes}"
               }
            }
         }

         } catch (Exception e) {
           Util.logError this, "Unexpected exception while retrieving update attributes: ${e.message}"
           Util.log   e
         }

         Util.logInfo this, "Scan completed"
    }
}
