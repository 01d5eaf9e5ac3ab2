/*
 * Checks Koin lookups against one module holding an Int and two named Strings: single lookup, list
 * lookup including the empty case, predicate selection, and failure for a missing type.
 */
package site.addzero.util

import org.koin.core.context.*
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.test.*

class KoinInjectorTest {
    @Test
    fun lookUps() = with(KoinInjector) {
        startKoin { modules(module { single { 42 }; single(named("a")) { "a" }; single(named("b")) { "b" } }) }
        assertEquals(42, inject<Int>())
        assertEquals(setOf("a", "b"), injectList<String>().toSet())
        assertEquals(emptyList(), injectList<Long>())
        assertEquals("b", getSupportStrategty<String> { it > "a" })
        assertNull(getSupportStrategty<String> { it > "b" })
        assertFails { inject<Long>() }
        stopKoin()
    }
}
