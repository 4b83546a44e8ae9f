package com.valbevan.install4j.tools

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * Checks UrlTool's instance manager URL and the .desktop file it writes.
 */
class UrlToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    def tool = new UrlTool()

    @Test
    void passwordAndItsHashGiveTheSameUrl() {
        def url = tool.getInstanceManagerURL(8087, 'admin')
        assert url.startsWith('http://127.0.0.1:8087/')
        // Passing the hash with the flag true must give the same URL as the plain password.
        assert url == tool.getInstanceManagerURL(8087, '21232F297A57A5A743894A0E4A801FC3', true)
    }

    @Test
    void createDesktopLinkWritesUrlAndIcon() {
        def icon = new File(tmp.root, 'icon.png')
        tool.createDesktopLink(tmp.root.path, 'Admin', 'http://127.0.0.1:8087/', icon.path)
        def lines = new File(tmp.root, 'Admin.desktop').readLines()
        assert 'URL=http://127.0.0.1:8087/' in lines
        // Icon is expected as a canonical path; toString makes the GString equal the String lines.
        assert "Icon=${icon.canonicalPath}".toString() in lines
    }
}
