/*
 * Supplies the system ConnectivityManager by asking the injected application for the connectivity
 * service and casting the result, with a fresh lookup on every get call.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.quarolor.answer.app.App
import javax.inject.Provider

class ConnectivityManagerProvider(
    private val module: AppModule,
    private val appProvider: Provider<App>
) : Provider<ConnectivityManager> {
    override fun get(): ConnectivityManager {
        val application: Application = appProvider.get()
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
