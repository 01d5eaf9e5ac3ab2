/*
 * Starts an embedded SSH server on localhost that accepts password p, runs commands as local
 * processes and serves SFTP, then checks command results, session reuse, streaming, a file round
 * trip and a rejected login.
 */
package site.addzero.util.ssh

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellCommandFactory
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import java.io.File
import kotlin.test.*

class SshUtilTest {
    val server = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        setPasswordAuthenticator { _, password, _ -> password == "p" }
        commandFactory = ProcessShellCommandFactory.INSTANCE
        subsystemFactories = listOf(SftpSubsystemFactory())
        start()
    }
    // The config is built after start, so it reads the host and port the running server reports.
    val config = SshConfig(server.host, server.port, "u", "p")

    @Test
    fun jobs() {
        assertEquals(SshResult(0, "hi\n", ""), executeSync(config, "echo hi"))
        // The exit code and stderr come from a real ls process on the test machine.
        executeSync(config, "ls /missing").run { assertTrue(exitCode != 0 && "missing" in stderr) }
        assertEquals("a\nb\n", use(config) { it.executeSync("echo a").stdout + it.executeSync("echo b").stdout })
        assertEquals(listOf("1", "2", "3"), runBlocking { executeStream(config, "seq 3").toList() })
        val file = File.createTempFile("ssh", null).apply { writeText("data") }
        uploadFile(config, file.path, "$file.up")
        downloadFile(config, "$file.up", "$file.down")
        assertEquals("data", File("$file.down").readText())
        // A wrong password must make connect throw, since the authenticator accepts only p.
        assertFails { connect(config.copy(password = "x")) }
    }
}
