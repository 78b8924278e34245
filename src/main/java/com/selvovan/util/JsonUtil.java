/*
 * Converts gallery model objects to and from JSON array text with org.json. Each writer puts one
 * object per element under fixed keys. The matching reader copies a key back only when it is
 * present, so paired methods must use identical key strings, and an absent key leaves the field at
 * the value a new object already has. Readers stop at the first malformed element and return what
 * they built so far. Writers either throw JSONException or skip the failing element, depending on
 * the method. saveTopFolderNames is the one method that stores its result, handing it to
 * PreferenceStore.
 */
package com.selvovan.util;

import android.text.TextUtils;

import com.selvovan.room.bean.Favorite;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.PrivateFolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import gallery.frame.CoverFolder;
import app.media.stats.FileItem;
import app.media.stats.ImageSize;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    /**
     * Each folder becomes an object with coverPath and parentPath, the latter taken from
     * folderPath. A folder whose put throws is left out of the array instead of stopping the loop,
     * and an empty list gives "[]".
     */
    public static String toCoverJson(ArrayList<CoverFolder> folders) {
        JSONArray arr = new JSONArray();
        for (CoverFolder folder : folders) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("coverPath", folder.coverPath);
                obj.put("parentPath", folder.folderPath);
                arr.put(obj);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return arr.toString();
    }

    /**
     * Writes the fields each FileItem shares with Favorite under the keys favoritesFromJson reads.
     * A JSONException from any put leaves the method, so no partial array is returned.
     */
    public static String toFileItemJson(List<FileItem> items) throws JSONException {
        JSONArray arr = new JSONArray();

        for (FileItem item : items) {
            JSONObject obj = new JSONObject();

            obj.put("filename", item.filename);
            obj.put("path", item.path);
            obj.put("parentPath", item.parentPath);
            obj.put("type", item.type);
            // org.json's put with a null value removes the key, so the output has no thum key at
            // all and a reader keeps its default. favoriteSize is written as 0 for every item.
            obj.put("thum", null);
            obj.put("favoriteSize", 0);

            arr.put(obj);
        }

        return arr.toString();
    }

    /**
     * Reads an array of objects into Favorite entries, and a missing key keeps the default of a
     * new Favorite. Malformed text, or an element that is not an object, jumps to the catch with
     * the entries built so far. Text that is not an array therefore yields an empty list.
     */
    public static ArrayList<Favorite> favoritesFromJson(String json) throws JSONException {
        ArrayList<Favorite> items = new ArrayList<>();

        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                Favorite item = new Favorite();
                JSONObject obj = arr.getJSONObject(i);

                if (obj.has("filename")) {
                    item.filename = obj.getString("filename");
                }

                if (obj.has("path")) {
                    item.path = obj.getString("path");
                }

                if (obj.has("parentPath")) {
                    item.parentPath = obj.getString("parentPath");
                }

                if (obj.has("type")) {
                    item.type = obj.getInt("type");
                }

                if (obj.has("thum")) {
                    item.thum = obj.getString("thum");
                }

                if (obj.has("favoriteSize")) {
                    item.favoriteSize = obj.getInt("favoriteSize");
                }

                // The key here is extentValue, which differs from the extendValue key used by the
                // Medium methods, so Medium JSON does not fill this field.
                if (obj.has("extentValue")) {
                    item.extentValue = obj.getString("extentValue");
                }
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;

    }

    /**
     * Wraps each name as an object under the key name. If the put fails, the empty object is still
     * added, which keeps the array the same length as names. The array text and the literal
     * private_top are passed to PreferenceStore.putString.
     */
    public static void saveTopFolderNames(ArrayList<String> names) {
        JSONArray arr = new JSONArray();
        for (String name : names) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("name", name);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            arr.put(obj);
        }
        PreferenceStore.putString(arr.toString(), "private_top");
    }

    public static ArrayList<Medium> mediaListFromJson(String json) {
        ArrayList<Medium> items = new ArrayList<>();
        // Null or empty text returns the empty list before parsing, so no exception is printed for
        // that case.
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            // Reads the same 31 keys that mediaListToJson and mediumToJson write. String fields
            // written as null had their keys removed by put, so they stay at the new Medium's
            // defaults here.
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                Medium item = new Medium();
                JSONObject obj = arr.getJSONObject(i);

                if (obj.has("filename")) {
                    item.filename = obj.getString("filename");
                }

                if (obj.has("path")) {
                    item.path = obj.getString("path");
                }

                if (obj.has("parentPath")) {
                    item.parentPath = obj.getString("parentPath");
                }

                if (obj.has("lastModified")) {
                    item.lastModified = obj.getLong("lastModified");
                }

                if (obj.has("lastModifiedDay")) {
                    item.lastModifiedDay = obj.getString("lastModifiedDay");
                }

                if (obj.has("takenTime")) {
                    item.takenTime = obj.getLong("takenTime");
                }

                if (obj.has("size")) {
                    item.size = obj.getLong("size");
                }

                if (obj.has("type")) {
                    item.type = obj.getInt("type");
                }

                if (obj.has("parentName")) {
                    item.parentName = obj.getString("parentName");
                }

                if (obj.has("videoDuration")) {
                    item.videoDuration = obj.getInt("videoDuration");
                }

                if (obj.has("isFavorite")) {
                    item.isFavorite = obj.getBoolean("isFavorite");
                }

                if (obj.has("deleteTS")) {
                    item.deleteTS = obj.getLong("deleteTS");
                }

                if (obj.has("originalPath")) {
                    item.originalPath = obj.getString("originalPath");
                }

                if (obj.has("folderId")) {
                    item.folderId = obj.getLong("folderId");
                }

                if (obj.has("folderName")) {
                    item.folderName = obj.getString("folderName");
                }

                if (obj.has("typeName")) {
                    item.typeName = obj.getString("typeName");
                }

                if (obj.has("lngValue")) {
                    // The coordinate is read as a double and narrowed to float. A float written by
                    // mediaListToJson was widened to that same double, so it comes back unchanged.
                    item.lngValue = (float) obj.getDouble("lngValue");
                }

                if (obj.has("hasLocation")) {
                    item.hasLocation = obj.getInt("hasLocation");
                }

                if (obj.has("has_address")) {
                    item.has_address = obj.getInt("has_address");
                }

                if (obj.has("latValue")) {
                    item.latValue = (float) obj.getDouble("latValue");
                }

                if (obj.has("addressCity")) {
                    item.addressCity = obj.getString("addressCity");
                }

                if (obj.has("addressCityId")) {
                    item.addressCityId = obj.getLong("addressCityId");
                }

                if (obj.has("isPrivate")) {
                    item.isPrivate = obj.getBoolean("isPrivate");
                }

                if (obj.has("extendValue")) {
                    item.extendValue = obj.getString("extendValue");
                }

                if (obj.has("otherValue")) {
                    item.otherValue = obj.getString("otherValue");
                }

                if (obj.has("otherValue1")) {
                    item.otherValue1 = obj.getString("otherValue1");
                }

                if (obj.has("otherValue2")) {
                    item.otherValue2 = obj.getString("otherValue2");
                }

                if (obj.has("otherValueInt")) {
                    item.otherValueInt = obj.getInt("otherValueInt");
                }

                if (obj.has("otherValueInt1")) {
                    item.otherValueInt1 = obj.getInt("otherValueInt1");
                }

                if (obj.has("otherValueInt2")) {
                    item.otherValueInt2 = obj.getInt("otherValueInt2");
                }

                if (obj.has("otherValueLong")) {
                    item.otherValueLong = obj.getLong("otherValueLong");
                }

                // An entry is added only after all of its present keys parse. A bad value drops
                // that element and every element after it.
                items.add(item);
            }
        } catch (JSONException e) {
            // keep the entries parsed before the error
        }
        return items;
    }

    /**
     * Writes all 31 keys that mediaListFromJson reads. A null String field drops its key instead
     * of writing JSON null. put rejects a NaN or infinite coordinate with a JSONException, and
     * that exception leaves the method with nothing returned.
     */
    public static String mediaListToJson(List<Medium> items) throws JSONException {
        JSONArray arr = new JSONArray();

        for (Medium item : items) {
            JSONObject obj = new JSONObject();

            obj.put("filename", item.filename);
            obj.put("path", item.path);
            obj.put("parentPath", item.parentPath);
            obj.put("lastModified", item.lastModified);
            obj.put("lastModifiedDay", item.lastModifiedDay);
            obj.put("takenTime", item.takenTime);
            obj.put("size", item.size);
            obj.put("type", item.type);
            obj.put("parentName", item.parentName);
            obj.put("videoDuration", item.videoDuration);
            obj.put("isFavorite", item.isFavorite);
            obj.put("deleteTS", item.deleteTS);
            obj.put("originalPath", item.originalPath);
            obj.put("folderId", item.folderId);
            obj.put("folderName", item.folderName);
            obj.put("typeName", item.typeName);
            obj.put("lngValue", item.lngValue);
            obj.put("hasLocation", item.hasLocation);
            obj.put("has_address", item.has_address);
            obj.put("latValue", item.latValue);
            obj.put("addressCity", item.addressCity);
            obj.put("addressCityId", item.addressCityId);
            obj.put("isPrivate", item.isPrivate);
            obj.put("extendValue", item.extendValue);
            obj.put("otherValue", item.otherValue);
            obj.put("otherValue1", item.otherValue1);
            obj.put("otherValue2", item.otherValue2);
            obj.put("otherValueInt", item.otherValueInt);
            obj.put("otherValueInt1", item.otherValueInt1);
            obj.put("otherValueInt2", item.otherValueInt2);
            obj.put("otherValueLong", item.otherValueLong);

            arr.put(obj);
        }

        return arr.toString();
    }

    /**
     * Writes the same keys as one element of mediaListToJson, but returns a single object rather
     * than an array. Its output is therefore not in the shape mediaListFromJson parses.
     */
    public static String mediumToJson(Medium item) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("filename", item.filename);
        obj.put("path", item.path);
        obj.put("parentPath", item.parentPath);
        obj.put("lastModified", item.lastModified);
        obj.put("lastModifiedDay", item.lastModifiedDay);
        obj.put("takenTime", item.takenTime);
        obj.put("size", item.size);
        obj.put("type", item.type);
        obj.put("parentName", item.parentName);
        obj.put("videoDuration", item.videoDuration);
        obj.put("isFavorite", item.isFavorite);
        obj.put("deleteTS", item.deleteTS);
        obj.put("originalPath", item.originalPath);
        obj.put("folderId", item.folderId);
        obj.put("folderName", item.folderName);
        obj.put("typeName", item.typeName);
        obj.put("lngValue", item.lngValue);
        obj.put("hasLocation", item.hasLocation);
        obj.put("has_address", item.has_address);
        obj.put("latValue", item.latValue);
        obj.put("addressCity", item.addressCity);
        obj.put("addressCityId", item.addressCityId);
        obj.put("isPrivate", item.isPrivate);
        obj.put("extendValue", item.extendValue);
        obj.put("otherValue", item.otherValue);
        obj.put("otherValue1", item.otherValue1);
        obj.put("otherValue2", item.otherValue2);
        obj.put("otherValueInt", item.otherValueInt);
        obj.put("otherValueInt1", item.otherValueInt1);
        obj.put("otherValueInt2", item.otherValueInt2);
        obj.put("otherValueLong", item.otherValueLong);

        return obj.toString();
    }

    /**
     * Follows the same pattern as mediaListFromJson, for PrivateFolder. Empty text returns an
     * empty list, missing keys keep the defaults of a new object, and a malformed element ends the
     * loop with the earlier folders kept. isDefault, isToDelete and isTop are read as ints and
     * createFolder as a boolean, matching how privateFoldersToJson writes them.
     */
    public static ArrayList<PrivateFolder> privateFoldersFromJson(String json) {
        ArrayList<PrivateFolder> items = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                PrivateFolder item = new PrivateFolder();
                JSONObject obj = arr.getJSONObject(i);

                if (obj.has("path")) {
                    item.path = obj.getString("path");
                }

                if (obj.has("name")) {
                    item.name = obj.getString("name");
                }

                if (obj.has("mediaCount")) {
                    item.mediaCount = obj.getInt("mediaCount");
                }

                if (obj.has("lastModified")) {
                    item.lastModified = obj.getLong("lastModified");
                }

                if (obj.has("isDefault")) {
                    item.isDefault = obj.getInt("isDefault");
                }

                if (obj.has("isToDelete")) {
                    item.isToDelete = obj.getInt("isToDelete");
                }

                if (obj.has("isTop")) {
                    item.isTop = obj.getInt("isTop");
                }

                if (obj.has("createFolder")) {
                    item.createFolder = obj.getBoolean("createFolder");
                }

                if (obj.has("otherValue")) {
                    item.otherValue = obj.getString("otherValue");
                }

                if (obj.has("otherValue1")) {
                    item.otherValue1 = obj.getString("otherValue1");
                }

                if (obj.has("otherValue2")) {
                    item.otherValue2 = obj.getString("otherValue2");
                }

                if (obj.has("otherValueInt")) {
                    item.otherValueInt = obj.getInt("otherValueInt");
                }

                if (obj.has("otherValueInt1")) {
                    item.otherValueInt1 = obj.getInt("otherValueInt1");
                }

                if (obj.has("otherValueInt2")) {
                    item.otherValueInt2 = obj.getInt("otherValueInt2");
                }

                if (obj.has("otherValueLong")) {
                    item.otherValueLong = obj.getLong("otherValueLong");
                }

                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;

    }

    /**
     * Writes the fifteen keys that privateFoldersFromJson reads. Unlike toCoverJson, a put failure
     * here ends the whole method rather than skipping one folder.
     */
    public static String privateFoldersToJson(List<PrivateFolder> items) throws JSONException {
        JSONArray arr = new JSONArray();

        for (PrivateFolder item : items) {
            JSONObject obj = new JSONObject();
            obj.put("path", item.path);
            obj.put("name", item.name);
            obj.put("mediaCount", item.mediaCount);
            obj.put("lastModified", item.lastModified);
            obj.put("isDefault", item.isDefault);
            obj.put("isToDelete", item.isToDelete);
            obj.put("isTop", item.isTop);
            obj.put("createFolder", item.createFolder);
            obj.put("otherValue", item.otherValue);
            obj.put("otherValue1", item.otherValue1);
            obj.put("otherValue2", item.otherValue2);
            obj.put("otherValueInt", item.otherValueInt);
            obj.put("otherValueInt1", item.otherValueInt1);
            obj.put("otherValueInt2", item.otherValueInt2);
            obj.put("otherValueLong", item.otherValueLong);

            arr.put(obj);
        }

        return arr.toString();
    }

    /**
     * There is no empty-text check. "" fails to parse and is caught, giving an empty list, which
     * is also how the "" that imageSizesToJson returns for an empty list reads back.
     */
    public static ArrayList<ImageSize> imageSizesFromJson(String json) {
        ArrayList<ImageSize> items = new ArrayList<>();

        try {
            JSONArray arr = new JSONArray(json);

            for (int i = 0; i < arr.length(); i++) {
                ImageSize item = new ImageSize();
                JSONObject obj = arr.getJSONObject(i);

                if (obj.has("path")) {
                    item.path = obj.getString("path");
                }

                if (obj.has("pathKey")) {
                    item.pathKey = obj.getString("pathKey");
                }

                if (obj.has("width")) {
                    item.width = obj.getInt("width");
                }

                if (obj.has("height")) {
                    item.height = obj.getInt("height");
                }

                if (obj.has("isFromGlide")) {
                    item.isFromGlide = obj.getBoolean("isFromGlide");
                }

                items.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns "" rather than "[]" when ListUtil.isNotEmpty reports false. An element whose put
     * throws is left out while the rest are written, and elements are written in list order with
     * the keys imageSizesFromJson reads.
     */
    public static String imageSizesToJson(ArrayList<ImageSize> sizes) {
        if (!ListUtil.isNotEmpty(sizes)) {
            return "";
        }

        JSONArray arr = new JSONArray();

        for (ImageSize size : sizes) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("width", size.width);
                obj.put("height", size.height);
                obj.put("path", size.path);
                obj.put("pathKey", size.pathKey);
                obj.put("isFromGlide", size.isFromGlide);
                arr.put(obj);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return arr.toString();
    }
}
