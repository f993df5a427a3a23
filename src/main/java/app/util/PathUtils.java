/*
 * String helpers for file paths that accept both slash and backslash as separators on every
 * platform. The native separator is backslash on Windows and slash otherwise, and the other one
 * serves as the alternate. On Android runtimes, detected from java.runtime.name, backslashes
 * become forward slashes before a path goes into java.io.File.
 */
package app.util;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class PathUtils {
    public final static boolean isAndroid = System.getProperty("java.runtime.name").startsWith("Android");

    public static String lastPath;

    public static char nativeSeparator;
    public static char altSeparator;

    static {
        if (Platform.isWindows()) {
            nativeSeparator = '\\';
            altSeparator = '/';
        } else {
            nativeSeparator = '/';
            altSeparator = '\\';
        }
    }

    public static String resolve(String parent, String child) {
        parent = Objects.requireNonNull(parent, "parent");
        child = Objects.requireNonNull(child, "child");

        // An absolute child wins, and an empty parent leaves the child unchanged.
        if (isAbsolutePath(child))
            return child;
        if ("".equals(parent))
            return child;

        if (isAndroid) {
            parent = toForwardSlashes(parent);
            child = toForwardSlashes(child);
        }
        return new File(parent, child).getPath();
    }
    public static String withExtension(String path, String ext) {
        if (path == null || path.isEmpty()) return path;
        String result = path;
        int len = path.length();
        // Scans back for the last dot and stops at a separator or colon, so a dot in a directory
        // name is kept: "a.b/c" stays whole as the stem.
        while (--len >= 0) {
            char c = path.charAt(len);
            if (c == '.') {
                result = path.substring(0, len);
                break;
            }
            if (isSeparator(c) || c == ':')
                break;
        }

        // With a null ext, only the stem is returned.
        if (ext != null && path.length() != 0) {
            if (ext.length() == 0 || ext.charAt(0) != '.')
                result = androidx.appcompat.view.a.a(result, "");
            result = androidx.appcompat.view.a.a(result, ext);
        }

        return result;
    }
    public static String canonicalPath(String path) {
        try {
            return toFile(path).getCanonicalPath();
        } catch (IOException ioe) {
            // rethrow never returns; the IOException escapes unchecked, and the throw only
            // satisfies the compiler.
            throw rethrow(ioe);
        }
    }
    public static String baseName(String path) {
        if (path == null || path.isEmpty()) return path;
        String file;
        // A trailing separator leaves no base name. Otherwise the last extension is cut unless its
        // dot leads the name, so ".bashrc" stays whole.
        if (isSeparator(path.charAt(path.length() - 1)))
            file = "";
        else {
            file = toFile(path).getName();
            int lastDot = file.lastIndexOf('.');
            if (lastDot > 0) file = file.substring(0, lastDot);
        }
        return file;
    }

    public static String fileName(String path) {
        if (path == null || path.isEmpty()) return path;
        if (isSeparator(path.charAt(path.length() - 1)))
            return "";
        return toFile(path).getName();
    }

    public static File toFile(String path) {
        if (isAndroid) path = toForwardSlashes(path);
        return new File(path);
    }
    /**
     * Besides File's own check, a leading separator of either kind or a colon in second place, as
     * in "C:foo", counts as absolute on any platform.
     */
    public static boolean isAbsolutePath(String path) {
        if (toFile(path).isAbsolute()) return true;

        int length = path.length();
        if (length > 0 && isSeparator(path.charAt(0)))
            return true;

        if (length >= 2 && path.charAt(1) == ':')
            return true;

        return false;
    }
    public static String parentPath(String path) {
        if (path == null || path.isEmpty()) return path;
        File file = toFile(path);
        char lastChar = path.charAt(path.length() - 1);
        String name = file.getName();
        // When the path ends in a separator, its last named part is the parent, so the File's
        // normalized path is returned: "a/b/" gives "a/b".
        boolean isDirBoundary = isSeparator(lastChar) && name != null && name.length() > 0;

        if (isDirBoundary) return file.getPath();
        String parent = file.getParent();

        // With no parent, absolute roots yield null and relative names an empty string.
        if (parent == null)
            return isAbsolutePath(path) ? null : "";
        return parent;
    }
    public static String extensionOf(String filePath) {
        if(filePath == null || filePath.isEmpty()) return filePath;
        File file = toFile(filePath);
        String name = file.getName();
        int lastIndexOfDot = name.lastIndexOf('.');
        // Includes the dot: "a.tar.gz" gives ".gz", a name with its only dot in front is returned
        // whole, and no dot gives "".
        if (lastIndexOfDot > 0)
            return name.substring(lastIndexOfDot);
        return lastIndexOfDot == 0 ? name : "";
    }
    public static boolean isSeparator(char chr) {
        return chr == nativeSeparator || chr == altSeparator;
    }

    public static String toForwardSlashes(String s) {
        // The regex matches one backslash.
        return Messages.isEmpty(s) ? s : s.replaceAll("\\\\", "/");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
