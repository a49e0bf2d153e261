package app.network;


import org.jetbrains.annotations.NotNull;

public final class ApiConstants {
   @NotNull
   public static final String baseUrl = "https://www.youtube.com/";
   @NotNull
   public static final ApiConstants INSTANCE = new ApiConstants();

   private ApiConstants() {
   }
}
