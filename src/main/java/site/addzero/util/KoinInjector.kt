package site.addzero.util

import org.koin.core.component.KoinComponent

object KoinInjector : KoinComponent {
    inline fun <reified T : Any> inject(): T{
        // Root scope only; Koin throws when no definition of T exists.
        return  getKoin().scopeRegistry.rootScope.get()
    }
    inline fun <reified T : Any> injectList(): List<T>{
        // Gives an empty list, not an exception, when nothing is registered.
        return  getKoin().scopeRegistry.rootScope.getAll()
    }


    // First registered T accepted by the predicate, or null if none matches
    inline fun <reified T : Any> getSupportStrategty(predicate: (T) -> Boolean): T? {
       return  injectList<T>().firstOrNull { predicate(it) }
    }

}
