/*
 * Evaluates Spring Expression Language strings against an optional root object and named
 * variables, with @name bean references resolved from the Spring context. Each shorter overload
 * fills absent inputs with a null root, an empty variable map or a null result type, then
 * delegates to the full overload, which builds a new parser and context on every call.
 */
package site.addzero.util.spring

import cn.hutool.core.text.CharSequenceUtil
import cn.hutool.extra.spring.SpringUtil
import org.springframework.expression.ExpressionParser
import org.springframework.expression.spel.standard.SpelExpressionParser
import org.springframework.expression.spel.support.StandardEvaluationContext

object SpELUtils {

    fun evaluateExpression(expression: String): Any? {
        // A null result type returns the value SpEL produces as is, without conversion.
        return evaluateExpression<Any>(null, emptyMap<String, Any>(), expression, null)
    }

    fun <T> evaluateExpression(expression: String, resultType: Class<T>?): T? {
        return evaluateExpression(null, emptyMap<String, Any>(), expression, resultType)
    }

    fun <T> evaluateExpression(rootObject: Any, expression: String, resultType: Class<T>?): T? {
        return evaluateExpression(rootObject, emptyMap<String, Any>(), expression, resultType)
    }

    fun <T> evaluateExpression(variables: Map<String, Any>, expression: String, resultType: Class<T>?): T? {
        return evaluateExpression(null, variables, expression, resultType)

    }

    fun <T> evaluateExpression(
        rootObject: Any?,
        variables: Map<String, Any>,
        expression: String,
        resultType: Class<T>?
    ): T? {
        // Empty or whitespace-only expressions return null without being parsed.
        if (CharSequenceUtil.isBlank(expression)) {
            return null
        }

        val parser: ExpressionParser = SpelExpressionParser()
        val ctx = StandardEvaluationContext()
        // Resolves @beanName references against the Spring context
        ctx.setBeanResolver { _, beanName -> SpringUtil.getBean(beanName!!) }
        ctx.setVariables(variables)
        ctx.setRootObject(rootObject)

        // With a non-null resultType, Spring converts the evaluated value to that type before
        // returning it.
        return parser
            .parseExpression(expression)
            .getValue(ctx, resultType)
    }
}
