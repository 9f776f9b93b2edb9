/*
 * Moves a directory to the front of a class loader's native library search path by reaching into
 * its pathList object through Reflect and rewriting fields there. installLibraryDir picks a
 * strategy from the platform level: on an API 25 preview build or any later level it tries
 * ModernPatcher, then LegacyPatcher. Below that it tries LegacyPatcher, then FallbackPatcher. A
 * failure of the first attempt is logged to file before the second runs, and a failure of the
 * second propagates to the caller. Each strategy drops an existing copy of the directory before
 * putting it first, so repeated calls do not pile up duplicates.
 */
package reflect;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tech.sud.logger.LogUtils;

public class NativeLibraryPatcher {
    // Puts the directory at the front of the class loader's native library search path.
    public static void installLibraryDir(ClassLoader classLoader, File libraryDir)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // A missing directory ends the call quietly: no patcher runs, nothing is logged and no
        // exception is thrown.
        if (!libraryDir.exists()) {
            return;
        }
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                ModernPatcher.injectLibraryDir(classLoader, libraryDir);
            } catch (Throwable e) {
                // Catching Throwable means any failure hands over to the second strategy,
                // including a missing field, a failed cast or an exception from the invoked
                // method.
                LogUtils.file("SudLoadLibrary", LogUtils.getErrorInfo(e));
                LegacyPatcher.injectLibraryDir(classLoader, libraryDir);
            }
        } else {
            try {
                LegacyPatcher.injectLibraryDir(classLoader, libraryDir);
            } catch (Throwable e) {
                LogUtils.file("SudLoadLibrary", LogUtils.getErrorInfo(e));
                FallbackPatcher.injectLibraryDir(classLoader, libraryDir);
            }
        }
    }

    /**
     * Expects nativeLibraryDirectories to be a List of File and a one-argument
     * makePathElements(List) on the pathList; any other layout throws and triggers the fallback.
     */
    public static final class ModernPatcher {
        public static void injectLibraryDir(ClassLoader classLoader, File libraryDir)
                throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Field pathListField = Reflect.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibraryDirectoriesField = Reflect.getField(dexPathList, "nativeLibraryDirectories");
            List<File> libraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            // When the field is null, a fresh list is built only for the combined path and is not
            // stored back; when it exists, the removal and insert below change the loader's own
            // list in place.
            if (libraryDirectories == null) {
                libraryDirectories = new ArrayList<>(2);
            } else {
                for (Iterator<File> iterator = libraryDirectories.iterator(); iterator.hasNext(); ) {
                    File file = iterator.next();
                    // Removes only the first equal entry and stops, e.g. [a, X, b] loses X here
                    // and becomes [X, a, b] after the insert below.
                    if (libraryDir.equals(file)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            libraryDirectories.add(0, libraryDir);
            Field systemNativeLibraryDirectoriesField = Reflect.getField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }
            // App directories, starting with the new one, come before system directories, so the
            // new directory is searched first; the system list is read but never changed.
            List<File> allNativeLibraryDirectories = new ArrayList<>(libraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(libraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Method makePathElementsMethod = Reflect.getMethod(dexPathList, "makePathElements", List.class);
            Object[] elementsArray = (Object[]) makePathElementsMethod.invoke(dexPathList, allNativeLibraryDirectories);
            Field nativeLibraryPathElementsField = Reflect.getField(dexPathList, "nativeLibraryPathElements");
            // Only this element array is assigned back to the pathList; neither directory list
            // field is reassigned.
            nativeLibraryPathElementsField.set(dexPathList, elementsArray);
        }
    }

    /**
     * Same steps as ModernPatcher, except that it looks up the three-argument
     * makePathElements(List, File, List).
     */
    public static final class LegacyPatcher {
        public static void injectLibraryDir(ClassLoader classLoader, File libraryDir)
                throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Field pathListField = Reflect.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibraryDirectoriesField = Reflect.getField(dexPathList, "nativeLibraryDirectories");
            List<File> libraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (libraryDirectories == null) {
                libraryDirectories = new ArrayList<>(2);
            } else {
                for (Iterator<File> iterator = libraryDirectories.iterator(); iterator.hasNext(); ) {
                    File file = iterator.next();
                    if (libraryDir.equals(file)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            libraryDirectories.add(0, libraryDir);
            Field systemNativeLibraryDirectoriesField = Reflect.getField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }
            List<File> allNativeLibraryDirectories = new ArrayList<>(libraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(libraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Method makePathElementsMethod = Reflect.getMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            // Passes null for the File argument and a new empty list for the last one; anything
            // the method adds to that list is dropped with it.
            Object[] elementsArray = (Object[]) makePathElementsMethod.invoke(dexPathList, allNativeLibraryDirectories, null, new ArrayList<>());
            Field nativeLibraryPathElementsField = Reflect.getField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elementsArray);
        }
    }

    /**
     * Expects nativeLibraryDirectories to be a File array and replaces that array instead of
     * rebuilding path elements.
     */
    public static final class FallbackPatcher {
        public static void injectLibraryDir(ClassLoader classLoader, File libraryDir)
                throws IllegalAccessException, NoSuchFieldException {
            Field pathListField = Reflect.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field libraryDirsField = Reflect.getField(dexPathList, "nativeLibraryDirectories");
            // There is no null check here: a null array throws NullPointerException at
            // libraryDirs.length, and that exception reaches the caller of installLibraryDir.
            File[] libraryDirs = (File[]) libraryDirsField.get(dexPathList);
            List<File> newLibraryDirs = new ArrayList<>(libraryDirs.length + 1);
            newLibraryDirs.add(libraryDir);
            for (File libraryDirsDir : libraryDirs) {
                // Skips every entry equal to the new directory, not just the first, e.g. [a, X, X]
                // becomes [X, a].
                if (!libraryDir.equals(libraryDirsDir)) {
                    newLibraryDirs.add(libraryDirsDir);
                }
            }
            libraryDirsField.set(dexPathList, newLibraryDirs.toArray(new File[0]));
        }
    }
}
