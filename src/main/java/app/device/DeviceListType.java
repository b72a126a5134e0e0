/*
 * Captures the generic array type of timestamped devices, so Gson can deserialize it despite type
 * erasure.
 */
package app.device;

import com.google.gson.reflect.TypeToken;

import prompt.Timestamped;

public final class DeviceListType extends TypeToken<Timestamped<? extends Device>[]> {
}
