/*
 * Loads the stored identifier through the shared IdProvider, creating and initialising that
 * provider on first use. It returns the identifier as a record stamped with the current time and
 * an Adler32 checksum over its fields.
 */
package deviceid;

import android.content.Context;

import java.util.zip.Adler32;

import common.StringUtil;
import support.InstallInfo;

/**
 * 设备标识存储
 */
public class IdStore {
  public static IdRecord cached;
  public static final Object __slock = new Object();

  public static long computeChecksum(IdRecord out) {
    // The casts require value, source, suffix and installId to be Strings. For value "abc", source
    // "x", timestamp 5, suffix "" and installId "x", the checksum covers "abcx5x" encoded in the
    // platform default charset.
    String im = String.format("%s%s%s%s%s",
            (String) out.value, (String) out.source, out.timestamp,
            (String) out.suffix, (String) out.installId);
    if (StringUtil.isEmpty(im)) {
      return 0;
    }
    Adler32 crc = new Adler32();
    crc.reset();
    crc.update(im.getBytes());
    return crc.getValue();
  }

  /**
   * 读取存储的设备标识
   */
  public static IdRecord loadRecord(Context context) {
    String value;
    // 读取缓存
    synchronized (__slock) {
      // 懒加载单例
      if (IdProvider.instance == null) {
        synchronized (IdProvider.lock) {
          if (IdProvider.instance == null) {
            (IdProvider.instance = new IdProvider(context)).init();
          }
        }
      }
      IdProvider provider = IdProvider.instance;
      synchronized (provider) {
        value = provider.cachedValue;
        if (value == null) {
          value = provider.readValue();
        }
      }
      // 缓存为空
      if (StringUtil.isEmpty(value)) {
        return null;
      }
      // Only one trailing newline is removed.
      if (value.endsWith("\n")) {
        value = value.substring(0, value.length() - 1);
      }

      IdRecord out = new IdRecord();
      long now = System.currentTimeMillis();
      out.source = InstallInfo.getId(context);
      out.value = value;
      out.suffix = "";
      out.installId = out.source;
      out.timestamp = now;
      // Set last because it covers every other field. The timestamp is taken afresh on each load,
      // so the checksum changes with the time of the load.
      out.checksum = IdStore.computeChecksum(out);

      return out;
    }
  }
}
