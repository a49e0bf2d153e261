package app.network;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\b", d2 = {"Ld/g/a/a/a/c/d;", "", "", "a", "Ljava/lang/String;", "baseUrl", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
public final class ApiConstants {
   @NotNull
   public static final String baseUrl = "https://www.youtube.com/";
   @NotNull
   public static final ApiConstants INSTANCE = new ApiConstants();

   private ApiConstants() {
   }
}
