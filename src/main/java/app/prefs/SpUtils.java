/*
 * Caches one SharedPreferences wrapper per file name in a static map, opened in private mode
 * through AppUtils' application. Writes use apply, updating memory at once and persisting
 * asynchronously; reads return an empty string for missing keys.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import utils.AppUtils;

/**
 * SharedPreferences 工具类
 *
 * 使用 SharedPreferences 来实现保存一些简单的参数
 *
 */
public final class SpUtils {

    public static final Map<String, SpUtils> instances = new HashMap<>();
    public SharedPreferences prefs;

    //以单例模式获取 SpUtils,能获取多个文件名的 SpUtils
    public static SpUtils getInstance(String name) {

        String spName = name;
        // A blank name such as " " maps to the file spUtils; a null name throws
        // NullPointerException.
        if (name.isBlank()) {
            spName = "spUtils";
        }

        SpUtils instance = instances.get(spName);
        if (instance == null) {
            // The map is checked again under the class lock so two threads missing together create
            // one instance.
            synchronized (SpUtils.class) {
                instance = instances.get(spName);
                if (instance == null) {
                    instance = new SpUtils(spName, Context.MODE_PRIVATE);
                    instances.put(spName, instance);
                }
            }
        }
        return instance;
    }

    public SpUtils(String name, int mode) {
        prefs = AppUtils.getApp().getSharedPreferences(name, mode);
    }

    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    public String getString(String key) {
        return this.prefs.getString(key, "");
    }
}
