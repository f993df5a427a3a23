/*
 * Returns the identifier value from IdStore, caching the loaded record in IdStore.cached and
 * falling back to a fixed placeholder string.
 */
package deviceid;

import android.content.Context;

import common.StringUtil;

/**
 * 兼容老的设备标识获取方式
 */
public class LegacyIdHelper {
  /**
   * 获取老的设备标识，没有时返回全 f 的占位值
   */
  @Deprecated
  public static String getLegacyDeviceId(Context context) {
    IdRecord record;
    synchronized (IdStore.class) {
      record = IdStore.cached;
      if (record == null) {
        if (context != null) {
          // A null load leaves the cache empty, so later calls retry. Once set, the record is
          // reused for any context.
          record = IdStore.loadRecord(context);
          IdStore.cached = record;
        } else {
          record = null;
        }
      }
    }
    if (record == null || StringUtil.isEmpty((String) record.value)) {
      return "ffffffffffffffffffffffff";
    } else {
      return (String) record.value;
    }
  }
}
