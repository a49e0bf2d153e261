package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitHolder {
   private static ApiService mInstance;
   @NotNull
   public static final RetrofitHolder.Companion Companion = new RetrofitHolder.Companion(null);
   /** The service, as Kotlin callers reach it (RetrofitHolder.service). */
   @NotNull
   public static final ApiService service = Companion.getInstance();

   public static final ApiService getMInstance() {
      return mInstance;
   }

   public static final void setMInstance(ApiService instance) {
      mInstance = instance;
   }

   public static final class Companion {
      private Companion() {
      }

      // Lazily builds the Retrofit service on first use.
      @NotNull
      public final ApiService getInstance() {
         if(RetrofitHolder.getMInstance() == null) {
            // Scalars first: every call returns its body as text, which Gson can't give.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ApiConstants.redirect(chain.request().url())).build()))
                    .build();
            RetrofitHolder.setMInstance(new Retrofit.Builder().baseUrl(ApiConstants.baseUrl).client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
         }

         ApiService mInstance = RetrofitHolder.getMInstance();
         Intrinsics.checkNotNull(mInstance);
         return mInstance;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
