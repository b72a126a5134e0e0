/*
 * Builds a NetworkBackend for injection, fetching the context, environment, session storage and
 * device metadata from their providers on every get call. The environment supplies three host
 * URLs, a pinned domain and a pin list. All three URLs must be non-null, or get throws
 * IllegalStateException before any backend is created. The URLs, the default language and the pins
 * are packed into a DevicePayload, and the backend receives that payload along with the other
 * dependencies.
 */
package app.di2

import android.content.Context
import app.backend.auth.DevicePayload
import app.backend.auth.NetworkBackend
import app.backend.auth.MetaDataProvider
import app.environment.Environment
import app.session.SessionStorage
import java.util.Locale
import javax.inject.Provider

class ApiBackendProvider(
    private val module: AppModule,
    private val contextProvider: Provider<Context>,
    private val environmentProvider: Provider<Environment>,
    private val storageProvider: Provider<SessionStorage>,
    private val deviceMetaProvider: Provider<MetaDataProvider>
) : Provider<NetworkBackend> {

    override fun get(): NetworkBackend {
        val context = contextProvider.get()
        val environment = environmentProvider.get()
        val storage = storageProvider.get()
        val metaDataProvider = deviceMetaProvider.get()
        val clientsApiHostUrl = environment.clientsApiUrl
        val authApiHostUrl = environment.authApiUrl
        val hostUrl = environment.baseUrl
        val pinnedHost = environment.domain
        // The pin list is copied into an array because the DevicePayload constructor takes the
        // pins in that form.
        val certificatePins = environment.pins.toTypedArray()
        if (clientsApiHostUrl == null) {
            throw IllegalStateException("Clients api host url is not provided!")
        }
        if (authApiHostUrl == null) {
            throw IllegalStateException("Auth api host url is not provided!")
        }
        if (hostUrl == null) {
            throw IllegalStateException("Host url is not provided!")
        }
        // Only the language code of the default locale is sent, so en_US gives "en" and the
        // country is dropped.
        val language = Locale.getDefault().language
        val config = DevicePayload(
            hostUrl,
            clientsApiHostUrl,
            authApiHostUrl,
            false,
            language,
            11,
            certificatePins,
            pinnedHost,
            null
        )
        return NetworkBackend(context, config, storage, metaDataProvider)
    }
}
