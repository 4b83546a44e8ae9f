/*
 * Builds a loopback redirect URL to the instance manager page, signed with a hash derived from the
 * password, and writes desktop link files. md5 feeds getInstanceManagerURL, and main self-checks
 * that a plain password and its precomputed hash yield identical URLs.
 */
package com.valbevan.install4j.tools

import java.security.MessageDigest

class UrlTool {

    private String md5(def input) {
        // The output is upper-case hex, so any hash passed with isHashed=true must also be
        // upper-case hex to match.
        MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8")).encodeHex().toString().toUpperCase()
    }

    // The hash is the MD5 of the password's MD5 followed by the location and the role
    String getInstanceManagerURL(def port, def password, def isHashed = false) {
        // The location is hashed unencoded but sent URL-encoded.
        return "http://127.0.0.1:$port/fusionreactor/findex.json" +
                  "?p=redirect" +
                  "&location=" + URLEncoder.encode("?p=instanceManager") +
                  "&role=Administrator" +
                  "&hash=" + md5((isHashed ? password : md5(password)) + "?p=instanceManager" + "Administrator")
    }

    void createDesktopLink(String targetDir, String name, String url, String image) {
        // withWriter replaces any existing file of that name and closes it after the block.
        new File(new File(targetDir), name + ".desktop").withWriter { out ->
            out.println("[Desktop Entry]")
            out.println("Version=1.0")
            out.println("Encoding=UTF-8")
            out.println("Name=$name")
            out.println("Type=Link")
            out.println("URL=$url")
            // The canonical path is absolute, with backslashes turned into forward slashes.
            out.println("Icon=" + new File(image).canonicalPath.replace("\\", "/"))
        }
    }

    public static void main(String ... args) {
        def u = new UrlTool()
        def md5 = "21232F297A57A5A743894A0E4A801FC3"
        def pwd = "admin"
        assert md5 == u.md5(pwd)

        def i1 = u.getInstanceManagerURL(8087, pwd, false)
        def i2 = u.getInstanceManagerURL(8087, md5, true)
        // This equality holds because the assertion above proves md5 equals u.md5(pwd).
        assert i1 == i2

        u.createDesktopLink("/temp", "FusionReactorAdministrator",
                            "http://127.0.0.1:9097/fusionreactor/fhtml.cfm?mode=main&contentURL=http://127.0.0.1:9097/fusionreactor",
                "/opt\\fusionreactor/etc/img/icon.png")
    }

}
