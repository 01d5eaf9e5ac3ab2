/*
 * Holds SSH connection settings and the exit code and output of one command.
 */
package site.addzero.util.ssh

data class SshConfig(
    val host: String, val port: Int = 22, val username: String,
    val password: String? = null, val privateKeyPath: String? = null,
)

data class SshResult(val exitCode: Int, val stdout: String, val stderr: String)
