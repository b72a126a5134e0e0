/*
 * RxJava mapper, shared through INSTANCE, that turns a DevicesResponse into the result of its
 * allDevices() call. A null input fails the parameter check, and any other type fails the cast.
 */
package app.device;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class DevicesExtractor<T, R> implements Function {
   public static final DevicesExtractor INSTANCE = new DevicesExtractor<>();

   @Override
   public Object apply(Object o) {
      DevicesResponse response = (DevicesResponse) o;
      Intrinsics.checkNotNullParameter(response, "it");
      return response.allDevices();
   }
}
