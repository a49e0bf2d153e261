package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitHolder {
   private static ApiService mInstance;
   @NotNull
   public static final RetrofitHolder.Companion Companion = new RetrofitHolder.Companion(null);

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
            RetrofitHolder.setMInstance(new Retrofit.Builder().baseUrl(ApiConstants.baseUrl).client(new OkHttpClient()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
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
