/*
 * Generic contract deriving lists of T from a T, and comparing two strings to an Int.
 */
package site.addzero.util

interface AreaUtil<T> {
    fun getChildren(t: T):List<T>
    fun setChildren(t: T):List<T>
    fun compare(version1: String, version2: String):Int
}
