/*
 * Reads the encrypted "devices" entry from the repository's SharedPreferences, decrypts it with
 * the repository's key and parses it with Gson into a list of timestamped devices. DeviceManager
 * runs it inside a Single when its cache is empty.
 */
package app.device;

import app.security.device.Crypto;
import java.lang.reflect.Type;
import java.security.Key;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callable that retrieves encrypted Devices from SharedPreferences, decrypts
 * and parses them.
 */
public final class DiskDevicesLoader<V> implements Callable {
    public final DeviceLocalRepository repository;
    @Override
    public Object call() {
        String string = this.repository.sharedPreferences.getString("devices", null);
        // No stored entry yields an empty list without touching the key or Gson.
        if (string == null) {
            return EmptyList.INSTANCE;
        }
        Intrinsics.checkNotNullExpressionValue(string, "encryptedDevicesJson");
        String decryptOrLog = Crypto.decryptOrLog(string, (Key) this.repository.secureProviderWrapper.keyLazy.getValue());
        // Parsed as an array of Timestamped<Device> through the DeviceListType token, then turned
        // into a list.
        Type type = new DeviceListType().getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<Array…amped<Device>>>() {}.type");
        Object parsed = this.repository.gson.fromJson(decryptOrLog, type);
        Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Array<Time\u2026ice>>>(devicesJson, type)");
        Object[] devices = (Object[]) parsed;
        // Zero entries give the shared empty list, one gives a single-element list, and more give
        // an ArrayList copy of the array.
        int length = devices.length;
        if (length == 0) {
            return EmptyList.INSTANCE;
        }
        if (length == 1) {
            return kotlin.collections.CollectionsKt.listOf(devices[0]);
        }
        return new ArrayList<>(java.util.Arrays.asList(devices));
    }
    public DiskDevicesLoader(DeviceLocalRepository deviceLocalRepository) {
        this.repository = deviceLocalRepository;
    }
}
