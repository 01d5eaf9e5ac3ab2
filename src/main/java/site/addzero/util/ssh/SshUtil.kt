/*
 * Top-level helpers that open an SshSession from an SshConfig for a single operation and close it
 * afterwards through use, even if the operation throws; only connect returns a session left open.
 */
@file:JvmName("SshUtil")

package site.addzero.util.ssh

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Nothing here closes the session, so the caller owns it and must close it.
 */
fun connect(config: SshConfig): SshSession {
    return SshSession(config)
}

inline fun <T> use(config: SshConfig, block: (SshSession) -> T): T {
    return SshSession(config).use { session ->
        block(session)
    }
}

fun executeSync(config: SshConfig, command: String): SshResult {
    return SshSession(config).use { session ->
        session.executeSync(command)
    }
}

/**
 * The flow is cold, so each collection opens its own session on Dispatchers.IO, and that session
 * closes when collection ends or fails.
 */
fun executeStream(config: SshConfig, command: String): Flow<String> = flow {
    SshSession(config).use { session ->
        session.executeStreamInternal(command).collect { line ->
            emit(line)
        }
    }
}.flowOn(Dispatchers.IO)

fun uploadFile(config: SshConfig, localPath: String, remotePath: String) {
    SshSession(config).use { session ->
        session.uploadFile(localPath, remotePath)
    }
}

fun downloadFile(config: SshConfig, remotePath: String, localPath: String) {
    SshSession(config).use { session ->
        session.downloadFile(remotePath, localPath)
    }
}
