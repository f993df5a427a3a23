package deviceid;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the device id that older versions stored in the app's files.
 */
public class IdProvider {
  public static IdProvider instance;
  public static final Object lock = new Object();

  public final Context context;
  public File file;
  public String cachedValue;

  public IdProvider(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void init() {
    file = new File(context.getFilesDir(), "device_id");
  }

  /**
   * File contents, kept in cachedValue once read; null when there is no file.
   */
  public String readValue() {
    if (!file.isFile()) {
      return null;
    }
    try {
      cachedValue = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
    return cachedValue;
  }
}
