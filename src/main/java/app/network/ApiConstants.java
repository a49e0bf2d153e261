package app.network;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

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
