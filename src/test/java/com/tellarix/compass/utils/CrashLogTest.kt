/*
 * Checks that CrashLog.i and CrashLog.w entries end up as the last two lines of
 * compass-crash-log.log, one each.
 */
package com.tellarix.compass.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The log file that the application installs as it starts. */
@RunWith(RobolectricTestRunner::class)
class CrashLogTest {
    @Test
    fun eachEntryIsALineOfItsOwn() {
        CrashLog.i("First", "one")
        CrashLog.w("Second", "two")
        val lines = File(RuntimeEnvironment.getApplication().externalCacheDir, "compass-crash-log.log").readLines()
        // substringAfter keeps the whole line when its tag is absent, so either level tag gets
        // stripped.
        assertEquals(listOf("First : one", "Second : two"), lines.takeLast(2).map { it.substringAfter(": I: ").substringAfter(": W: ").trim() })
    }
}
