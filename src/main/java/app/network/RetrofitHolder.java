package app.network;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitHolder {
   private static ApiService mInstance;
   @NotNull
   public static final Companion Companion = new Companion();
   /** The service for every remote call. */
   @NotNull
   public static final ApiService service = Companion.getInstance();

   public static final class Companion {
      private Companion() {
      }

      // Lazily builds the Retrofit service on first use.
      @NotNull
      public final ApiService getInstance() {
         if(mInstance == null) {
            // Scalars first: every call returns its body as text, which Gson can't give.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ApiConstants.redirect(chain.request().url())).build()))
                    .build();
            mInstance = new Retrofit.Builder().baseUrl(ApiConstants.baseUrl).client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
         }

         return mInstance;
      }
   }
}
