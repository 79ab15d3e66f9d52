/*
 * Adds fixed JSON, brand and BFF headers, plus a requester name and a fresh correlation ID from
 * FlavorsUtil, to each request passing through OkHttp, then forwards the rebuilt request.
 */
package br.com.oblavo.rest

import br.com.oblavo.utils.FlavorsUtil
import okhttp3.Interceptor
import okhttp3.Response

class ChainInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
            .request()
            .newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("X-FS-Brand-Name", "hero")
            .addHeader("X-FS-Requester-Name", FlavorsUtil.requesterName)
            .addHeader("X-FS-Correlation-ID", FlavorsUtil.getCorrelationId())
            .addHeader("X-FS-Is-BFF", "true")
            .build()

        return chain.proceed(request)
    }
}
