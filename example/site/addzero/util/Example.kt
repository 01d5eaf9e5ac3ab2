/*
 * Runs each utility once: a Koin lookup with platform checks, SpEL with and without a Spring
 * context, then SSH command, streaming and SFTP calls.
 */
package site.addzero.util

import cn.hutool.extra.spring.SpringUtil
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.springframework.context.annotation.AnnotationConfigApplicationContext
import site.addzero.util.spring.SpELUtils.evaluateExpression
import site.addzero.util.ssh.*

fun main(args: Array<String>) {
    startKoin { modules(module { single { "Koin" } }) }
    println(listOf(KoinInjector.inject<String>(), getPlatform(), isMobile()))
    println(evaluateExpression(mapOf("x" to 1), "#x + 1", Any::class.java))
    AnnotationConfigApplicationContext(SpringUtil::class.java).use { println(evaluateExpression("@environment")) }
    // Expected arguments are host, port, user, password, command and a local file path; the
    // downloaded copy lands beside that file.
    val config = SshConfig(args[0], args[1].toInt(), args[2], args[3])
    println(executeSync(config, args[4]))
    runBlocking { executeStream(config, args[4]).collect(::println) }
    uploadFile(config, args[5], "example.txt")
    downloadFile(config, "example.txt", args[5] + ".downloaded")
}
