/*
 * Registers the KeyboardType converter with LoganSquare and reads asset JSON files into lists or
 * single objects. The Theme.Keyboard mapper fetches this converter and caches it on first use.
 * Both readers close their stream through try-with-resources and log any failure through Debug.
 */
package hr.lanreren.utils;

import android.content.res.AssetManager;

import com.bluelinelabs.logansquare.LoganSquare;

import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.jsonconverters.KeyboardTypeConverter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ru.noties.debug.Debug;

/**
 * Reads the JSON files shipped in assets with LoganSquare.
 */
public class JsonUtils {

    public static void registerTypeConverters() {
        LoganSquare.registerTypeConverter(KeyboardType.class, new KeyboardTypeConverter());
    }

    /**
     * A missing or unreadable file gives an empty list, never null.
     */
    public static <T> List<T> listFromAssetsFile(AssetManager assetManager, String path, Class<T> clazz) {
        try (InputStream inputStream = assetManager.open(path)) {
            // A null result from parseList is handled like a failure, so the caller gets an empty
            // list.
            List<T> list = LoganSquare.parseList(inputStream, clazz);
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            Debug.e("Failed to read list from %s: %s", path, e);
        }
        return new ArrayList<>();
    }

    /**
     * A missing or unreadable file gives null.
     */
    public static <T> T classFromAssetsFile(AssetManager assetManager, String path, Class<T> clazz) {
        try (InputStream inputStream = assetManager.open(path)) {
            // A null from parse, for example when the JSON is not an object, is passed through
            // unchanged.
            return LoganSquare.parse(inputStream, clazz);
        } catch (Exception e) {
            Debug.e("Failed to read %s from %s: %s", clazz.getSimpleName(), path, e);
            return null;
        }
    }
}
