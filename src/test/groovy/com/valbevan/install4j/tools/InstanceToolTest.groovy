/*
 * Checks that InstanceTool counts folders holding conf/reactor.conf, and that a folder that does
 * not exist counts as zero.
 */
package com.valbevan.install4j.tools

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class InstanceToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    @Test
    void countsInstancesWithReactorConf() {
        // Two such folders are made, so the expected count is 2.
        ['one', 'two'].each { tmp.newFolder(it, 'conf'); tmp.newFile("$it/conf/reactor.conf") }
        assert new InstanceTool(tmp.root.path).numInstances() == 2
    }

    @Test
    void missingFolderCountsZero() {
        assert new InstanceTool(new File(tmp.root, 'missing').path).numInstances() == 0
    }
}
