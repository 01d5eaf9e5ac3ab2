/*
 * Expect declarations that each Kotlin Multiplatform target implements to report its platform and
 * mobility.
 */
package site.addzero.util

enum class Platform {
    Jvm, IOS, Mac,Web
}

expect fun isMobile(): Boolean

expect fun getPlatform(): Platform
