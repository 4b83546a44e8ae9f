/*
 * Checks PreviousVersion against a fake installation. install writes a registry properties file
 * and a FRAM instance folder, then points the install4j.registry property at that file. The tests
 * read back the name, version, SemVer, the user hash and the web server port.
 */
package com.valbevan.install4j.tools

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PreviousVersionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    static final String HASH = '21232F297A57A5A743894A0E4A801FC3'

    @After
    void clearRegistry() {
        // Clearing the property after each test keeps one test's registry from leaking into the
        // next.
        System.clearProperty('install4j.registry')
    }

    private void install(String user0) {
        def fram = tmp.newFolder('install', 'instance', 'FRAM')
        new File(fram, 'conf').mkdir()
        // user.0 holds colon-separated fields; the tests expect the last one, the hash, as
        // user.0.md5.
        new File(fram, 'conf/reactor.conf').text = "user.0=$user0\n"
        new File(fram, 'conf/fram.conf').text = 'webserver.port=8087\n'
        // The agent port 8088 here, not the 8087 in fram.conf, is what the test expects as
        // webserver.port.
        new File(fram, 'framd.vmoptions').text = '-Xmx256m\n-javaagent:lib/agent.jar=:8088\n'
        def registry = tmp.newFile('registry.properties')
        registry.text = "7439-1350-6687-7781.name=Sample\n7439-1350-6687-7781.version=7.2.1\n" +
                "7439-1350-6687-7781.installationDirectory=${new File(tmp.root, 'install').path}\n"
        System.setProperty('install4j.registry', registry.path)
    }

    @Test
    void readsPreviousInstallation() {
        install('admin:Administrator:enabled:' + HASH)
        def attributes = new PreviousVersion().attributes
        assert attributes.name == 'Sample'
        assert attributes.version == '7.2.1'
        def semVer = attributes.semVer
        assert [semVer.major, semVer.minor, semVer.patch] == [7, 2, 1]
        assert semVer.toString() == '7.2.1'
        assert attributes['user.0.md5'] == HASH
        assert attributes['webserver.port'] == '8088'
    }

    @Test
    void noInstallationLeavesAttributesEmpty() {
        assert new PreviousVersion().attributes.isEmpty()
    }

    @Test
    void hashThatIsNotUpperCaseHexIsDropped() {
        install('admin:Administrator:enabled:' + HASH.toLowerCase())
        assert new PreviousVersion().attributes['user.0.md5'] == null
    }

    @Test
    void installationWithoutFramFolderDoesNotStopTheScan() {
        install('admin:Administrator:enabled:' + HASH)
        // A newer 8.0.0 entry points at the real install, and a 7.0.0 entry points at an empty
        // folder. Reading 8.0.0 shows that the entry without a FRAM folder did not stop the
        // lookup.
        new File(System.getProperty('install4j.registry')) << "4377-9178-3996-3149.version=8.0.0\n" +
                "9866-5861-3195-1737.version=7.0.0\n9866-5861-3195-1737.installationDirectory=${tmp.newFolder('empty').path}\n" +
                "4377-9178-3996-3149.installationDirectory=${new File(tmp.root, 'install').path}\n"
        assert new PreviousVersion().attributes.version == '8.0.0'
    }
}
