/*
 * JVM actual implementations, which always report a non-mobile device and the Jvm platform.
 */
package site.addzero.util

actual fun isMobile(): Boolean = false

actual fun getPlatform(): Platform = Platform.Jvm
