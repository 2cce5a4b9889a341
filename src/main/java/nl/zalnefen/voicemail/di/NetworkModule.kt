/*
 * Builds the HTTP client and two Retrofit interfaces for the backend. Both interfaces share one
 * OkHttpClient setup with long timeouts, parse JSON with Gson, and return RxJava 2 types. Their
 * calls are subscribed on the io scheduler. The base address comes from a system property with a
 * built-in fallback, and ApiV2 reaches the same host under a v2 path.
 */
package nl.zalnefen.voicemail.di

import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.network.ApiV2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {
    companion object {
        /**
         * Given in seconds: 15 × 60 = 900 seconds.
         */
        val TIMEOUT = 15L * 60L //15 minutes
    }

    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // The same 900-second limit applies to connecting, reading and writing, so a stalled call
        // may wait up to 15 minutes in each phase.
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS)

        return builder.build()
    }

    @Provides
    fun provideApi(client: OkHttpClient): Api {
        // Unscoped, so each request builds a new Retrofit instance; the system property lets the
        // backend address be changed without editing code.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("voicemail.backend.url", "https://memo-backend.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client)
            .build().create(Api::class.java)
    }

    @Provides
    fun provideApiV2(client: OkHttpClient): ApiV2 {
        // Appends "/v2/" to the same base, so ApiV2 paths resolve under that prefix; the trailing
        // slash keeps Retrofit from dropping the v2 segment when it resolves relative paths.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("voicemail.backend.url", "https://memo-backend.example") + "/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client)
            .build().create(ApiV2::class.java)
    }
}
