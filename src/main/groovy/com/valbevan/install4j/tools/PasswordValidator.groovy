/*
 * Validates a password entry for an installer dialog, checking its length and that it matches a
 * confirmation entry, showing a warning and returning false when a check fails.
 */
package com.valbevan.install4j.tools

import com.install4j.api.Util
import javax.swing.JOptionPane

class PasswordValidator {

    int minimumLength = 5
    int maximumLength = 80

    boolean isValid( password ){
        // Both bounds are inclusive, and the input is turned into a string first, so a null
        // password becomes "null" (four characters) and fails the default minimum.
        if (("$password").length() >= minimumLength && ("$password").length() <=maximumLength)
            return true
        Util.showMessage("Please use a password with at least $minimumLength and not more than $maximumLength characters", JOptionPane.WARNING_MESSAGE)
        return false
    }

    boolean isEqual( password, validation ){
        // A compareTo result of zero means an exact, case-sensitive match.
        if (("$password").compareTo("$validation") == 0) return true
        Util.showMessage("The validation input does not match the password input", JOptionPane.WARNING_MESSAGE)
        return false
    }
}
