/*
 * Checks when Result.hasNewVersion reports an update. The store's version must be higher when
 * compared part by part as numbers, so 1.10 beats 1.9, 1.1.9 stays below 1.2, and a null store
 * version never counts.
 */
package com.app.helper

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckNewAppVersionTest {

    private fun newer(installed: String, store: String?) = CheckNewAppVersion.Result(installed, store).hasNewVersion()

    @Test
    fun newVersionOnlyWhenTheStoresIsHigherNumberByNumber() {
        assertTrue(newer("1.9", "1.10"))
        assertTrue(newer("1.0", "1.0.1"))
        assertFalse(newer("1.0", "1.0"))
        assertFalse(newer("1.2", "1.1.9"))
        assertFalse(newer("1.0", null))
    }
}
