package app.network;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\b", d2 = {"Ld/g/a/a/a/c/d;", "", "", "a", "Ljava/lang/String;", "baseUrl", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
public final class ApiConstants {
   @NotNull
   public static final String baseUrl = "https://www.youtube.com/";
   @NotNull
   public static final ApiConstants INSTANCE = new ApiConstants();

   /**
    * Java system property, unset in a normal build: the scheme://host:port of a server (such as the
    * stand-in in stubs/server) that takes the requests meant for the remote sites below.
    */
   @NotNull
   public static final String REMOTE_URL_PROPERTY = "tub.remote.url";
   private static final List<String> REMOTE_HOSTS = Arrays.asList("www.youtube.com", "suggestqueries.google.com", "www.y2mate.com",
         "i.ytimg.com", "yt3.ggpht.com");

   private ApiConstants() {
   }

   /** The url, or when tub.remote.url is set and the url is for a remote site, the same path and query on that server. */
   @NotNull
   public static HttpUrl redirect(@NotNull HttpUrl url) {
      HttpUrl remote = HttpUrl.parse(System.getProperty(REMOTE_URL_PROPERTY, ""));
      if (remote == null || !REMOTE_HOSTS.contains(url.host())) {
         return url;
      }
      return url.newBuilder().scheme(remote.scheme()).host(remote.host()).port(remote.port()).build();
   }

   /** The same as {@link #redirect(HttpUrl)}, for the pages and images fetched without Retrofit. */
   @NotNull
   public static String redirect(@NotNull String url) {
      HttpUrl httpUrl = HttpUrl.parse(url);
      HttpUrl target = httpUrl == null ? null : redirect(httpUrl);
      return target == null || target == httpUrl ? url : target.toString();
   }
}
