/*
 * An androidx.startup Initializer that fills the shared ServiceLocator and returns it. create
 * ensures a locator exists, stores the application context, then registers Keyed, Record and
 * UseCase as lazy singletons and Md5UseCase as a factory. Nothing is built during registration:
 * each lambda runs only when resolve first asks for its type, pulling its own dependencies from
 * the same locator.
 */
package vn.ralrerio.sdk.deps

import android.content.Context
import androidx.startup.Initializer
import vn.ralrerio.sdk.data.Keyed
import vn.ralrerio.sdk.data.Record
import vn.ralrerio.sdk.data.impl.ContextDataSource
import vn.ralrerio.sdk.data.impl.DataRepository
import vn.ralrerio.sdk.domain.UseCase
import vn.ralrerio.sdk.domain.usecase.Md5UseCase
import vn.ralrerio.sdk.framework.DeviceIdProvider

class DiInitializer : Initializer<ServiceLocator> {

    lateinit var mContex: Context

    override fun create(context: Context): ServiceLocator {

        if (ServiceLocator.instance == null) {
            synchronized(ServiceLocator::class) {
                if (ServiceLocator.instance == null) {
                    ServiceLocator.instance = ServiceLocator()
                }
            }
        }
        val locator = ServiceLocator.instance!!
        val applicationContext = context.applicationContext
        // The key is the context's runtime class, such as an Application subclass, so a lookup
        // must use that exact class rather than Context.
        locator.singletons[applicationContext::class.java] = applicationContext

        mContex = context
        // Every resolve of Md5UseCase builds a new instance around whatever UseCase the locator
        // holds, here the lazy DataRepository.
        locator.factories[Md5UseCase::class.java] = {
            Md5UseCase(locator.resolve(UseCase::class.java))
        }

        // DeviceIdProvider singleton
        locator.singletons[Keyed::class.java] = lazy { DeviceIdProvider(mContex) }

        // ContextDataSource singleton (data layer)
        locator.singletons[Record::class.java] = lazy {
            ContextDataSource(mContex)
        }

        // DataRepository singleton (domain layer)
        locator.singletons[UseCase::class.java] = lazy {
            DataRepository(
                local = locator.resolve(Keyed::class.java),
                remote = locator.resolve(Record::class.java)
            )
        }
        return locator
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
