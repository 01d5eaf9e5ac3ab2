/*
 * Checks that tests on the JVM report a non-mobile JVM platform.
 */
package site.addzero.util

import kotlin.test.*

class PlatformTest {
    @Test
    fun jvm() {
        assertEquals(Platform.Jvm, getPlatform())
        assertFalse(isMobile())
    }
}
