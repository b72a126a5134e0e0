/*
 * Builds the CertificatePinning setup, choosing by API level. From Android N upward it receives an
 * empty host string and an empty pin array. On older releases it receives the environment's domain
 * and pin list. Each branch passes its own AppFailureHandler built over the application.
 */
package app.inject.platform

import android.os.Build
import app.environment.Environment
import app.security.device.CertificatePinning
import com.quarolor.answer.app.App
import javax.inject.Provider
import unnamed.AppFailureHandler

class LocalStorageProvider(
    private val module: NetworkModule,
    private val appProvider: Provider<App>,
    private val environmentProvider: Provider<Environment>
) : Provider<CertificatePinning> {
    override fun get(): CertificatePinning {
        val app = appProvider.get()
        val environment = environmentProvider.get()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CertificatePinning(false, "", emptyArray(), AppFailureHandler(0, app))
        } else {
            val pinnedHost = environment.domain
            val certificatePins = environment.pins.toTypedArray()
            CertificatePinning(false, pinnedHost, certificatePins, AppFailureHandler(1, app))
        }
    }
}
