/*
 * An OkHttp interceptor that adds a fixed set of identification headers to every outgoing request
 * and then passes the request on. It reads the values at call time from LoginInfoHolder and from
 * the auth helper's configuration, so changes there apply from the next request onward.
 */
package br.com.fs.fslogin.rest

import br.com.fs.fslogin.login.auth.AuthHelperFactory
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with two values; the BFF flag is sent under two header names.
        val request = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("X-FS-Requester-Name", LoginInfoHolder.getRequesterName())
            .addHeader("X-FS-Brand-Name", AuthHelperFactory.providesAuthHelper().configurations.carrier)
            .addHeader("client_id", AuthHelperFactory.providesAuthHelper().configurations.clientId)
            .addHeader("client_secret", AuthHelperFactory.providesAuthHelper().configurations.clientSecret)
            .addHeader("X-FS-Correlation-ID", AuthHelperFactory.providesAuthHelper().getCorrelationId())
            .addHeader("X-FS-Is-BFF", LoginInfoHolder.isBff().toString())
            .addHeader("isBFF", LoginInfoHolder.isBff().toString())

        return chain.proceed(request.build())
    }
}
