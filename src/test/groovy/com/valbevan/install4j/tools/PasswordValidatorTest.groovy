/*
 * Checks the password rules seen here: six characters pass, four or 81 fail, and the confirmation
 * is compared case-sensitively.
 */
package com.valbevan.install4j.tools

import org.junit.Test

class PasswordValidatorTest {
    def validator = new PasswordValidator()

    @Test
    void validPasswordAndMatchingConfirmationPass() {
        assert validator.isValid('secret')
        assert validator.isEqual('secret', 'secret')
    }

    @Test
    void tooShortTooLongAndMismatchFail() {
        assert !validator.isValid('abcd')
        assert !validator.isValid('a' * 81)
        assert !validator.isEqual('secret', 'Secret')
    }
}
