/*
 * Checks SpEL evaluation of plain expressions, result conversion, a root object, map variables and
 * blank input, then bean lookup inside a Spring context.
 */
package site.addzero.util.spring

import cn.hutool.extra.spring.SpringUtil
import org.springframework.context.annotation.AnnotationConfigApplicationContext
import kotlin.test.*

class SpELUtilsTest {
    @Test
    fun evaluates(): Unit = with(SpELUtils) {
        assertEquals(3, evaluateExpression("1 + 2"))
        assertEquals("3", evaluateExpression("1 + 2", String::class.java))
        assertEquals(2, evaluateExpression("ab", "length()", Int::class.java))
        assertEquals(4, evaluateExpression(mapOf("x" to 2), "#x * 2", Int::class.java))
        assertNull(evaluateExpression(" "))
        // Registering the test class creates a bean named spELUtilsTest for the @ reference to
        // resolve.
        AnnotationConfigApplicationContext(SpringUtil::class.java, SpELUtilsTest::class.java).use {
            assertIs<SpELUtilsTest>(evaluateExpression("@spELUtilsTest"))
        }
    }
}
