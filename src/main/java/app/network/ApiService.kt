package app.network

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The remote calls; each returns the body as text for the callers to parse. */
interface ApiService {
    /** A channel's videos page (first page). */
    @Headers("x-youtube-client-name: 1")
    @GET
    suspend fun getPage(
        @Url url: String,
        @Header("x-youtube-client-version") clientVersion: String
    ): Response<String>

    /** The next page of a channel's videos (continuation URL). */
    @Headers("x-youtube-client-name: 1")
    @GET
    suspend fun getNextPage(
        @Url url: String,
        @Header("x-youtube-client-version") clientVersion: String
    ): Response<String>

    /** Search results for a text. */
    @GET
    suspend fun getSearchPage(
        @Url url: String,
        @Header("x-youtube-client-version") clientVersion: String,
        @Header("x-youtube-client-name") clientName: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("pbj") pbj: String,
        @Query("search_query") query: String
    ): Response<String>

    /** Search suggestions for a text. */
    @GET
    suspend fun getSuggest(
        @Url url: String,
        @Query("client") client: String,
        @Query("gl") gl: String,
        @Query("ds") ds: String,
        @Query("hl") hl: String,
        @Query("q") query: String
    ): Response<String>

    /** The converter site's download link for one format of a video. */
    @FormUrlEncoded
    @POST
    suspend fun requestConvert(
        @Url url: String,
        @Field("v_id") videoId: String,
        @Field("ftype") fileType: String,
        @Field("fquality") quality: String,
        @Field("_id") mateId: String,
        @Header("Referer") referer: String
    ): Response<String>

    /** The converter site's analysis of a video: its mate id and the file size of each format. */
    @FormUrlEncoded
    @POST("https://www.y2mate.com/mates/en5/analyze/ajax")
    suspend fun requestWatchPage(
        @Field("url") videoUrl: String,
        @Header("Referer") referer: String
    ): Response<String>
}
