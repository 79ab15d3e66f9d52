package br.com.oblavo.rest

import java.util.Properties
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder {
    companion object {
        
        /**
         * Used for both the connect and read timeouts, in seconds.
         */
        private const val TIMEOUT: Long = 45
        
        var retrofit: Retrofit? = null

        /**
         * Cria uma nova instancia do retrofit para fazer requisição web,
         * descartando a instancia anterior a cada chamada
         *
         * este método chama o interceptor para adicionar todos os headers defaut
         *
         * @param url não utilizado; a base url é a do ajuste bff.url (settings.properties)
         */
        fun getInstance(url: String?): Retrofit {

            retrofit = null

            val interceptor = HttpLoggingInterceptor()
            // BASIC level logs only the request and response lines, without headers or bodies.
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val client = OkHttpClient.Builder()

            // Added before the logger, so logged requests already carry the default headers.
            client.addInterceptor(ChainInterceptor())
            client.addInterceptor(interceptor)

            client.connectTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS)

            retrofit = Retrofit.Builder()
                .baseUrl(Properties().apply { RetrofitBuilder::class.java.getResourceAsStream("/settings.properties").use { load(it) } }.getProperty("bff.url"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()

            // Cannot be null here because it was assigned just above.
            return retrofit!!
        }
    }
}
