/*
 * Wraps one connected JSch session so several exec and SFTP channels can reuse it until close
 * disconnects it.
 */
package site.addzero.util.ssh

import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import kotlinx.coroutines.flow.flow
import java.io.ByteArrayOutputStream
import java.io.Closeable

class SshSession(config: SshConfig) : Closeable {
    /**
     * The session connects in the constructor, so a failed login throws before an instance exists;
     * StrictHostKeyChecking is set to no.
     */
    private val session = JSch().apply { config.privateKeyPath?.let { addIdentity(it) } }
        .getSession(config.username, config.host, config.port).apply {
            config.password?.let { setPassword(it) }
            setConfig("StrictHostKeyChecking", "no")
            connect()
        }

    private fun exec(command: String) = (session.openChannel("exec") as ChannelExec).apply { setCommand(command) }

    fun executeSync(command: String) = exec(command).run {
        val stderr = ByteArrayOutputStream().also { setErrStream(it) }
        // The error stream must be set and stdout obtained before connect; reading stdout to its
        // end waits for the output, and the sleep loop then waits until the exit status is
        // available.
        val stdout = inputStream.also { connect() }.readBytes().decodeToString()
        while (!isClosed) Thread.sleep(10)
        disconnect()
        SshResult(exitStatus, stdout, stderr.toString())
    }

    internal fun executeStreamInternal(command: String) = flow {
        // The channel opens and connects only when the flow is collected, and each line is emitted
        // as it is read.
        exec(command).run { for (line in inputStream.bufferedReader().also { connect() }.lineSequence()) emit(line) }
    }

    fun uploadFile(localPath: String, remotePath: String) = sftp { put(localPath, remotePath) }

    fun downloadFile(remotePath: String, localPath: String) = sftp { get(remotePath, localPath) }

    private fun sftp(block: ChannelSftp.() -> Unit) = (session.openChannel("sftp") as ChannelSftp).run {
        connect()
        try { block() } finally { disconnect() }
    }

    override fun close() = session.disconnect()
}
