package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\b\0\u0018\0 \u00042\u00020\u0001:\u0001\u0005B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006", d2 = {"Ld/g/a/a/a/c/a;", "", "<init>", "()V", "b", "a", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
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

   /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"d/g/a/a/a/c/a$a", "", "Ld/g/a/a/a/c/c;", "a", "()Ld/g/a/a/a/c/c;", "mInstance", "Ld/g/a/a/a/c/c;", "<init>", "()V", "app_debug"},
      k = 1,
      mv = {1, 4, 1}
   )
   */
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
