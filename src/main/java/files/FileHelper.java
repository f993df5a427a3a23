package files;

import java.io.File;

public class FileHelper {
    // True when the file at path was removed.
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
