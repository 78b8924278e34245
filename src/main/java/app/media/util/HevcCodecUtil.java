/*
 * Collects the names of the HEVC profile-level values that the device's decoders report, and
 * returns them as a JSONArray of distinct strings. It walks every codec in the full codec list.
 * For each decoder that lists video/hevc, it maps each numeric level to the name of a matching
 * constant in MediaCodecInfo.CodecProfileLevel, falling back to the number's decimal text. Entries
 * are stored in a HashSet, so duplicates across decoders collapse and the array order is
 * unspecified.
 */
package app.media.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashSet;

import org.json.JSONArray;

public final class HevcCodecUtil {

  public static JSONArray getSupportedProfileLevels() {
    HashSet<String> result = new HashSet<>();
    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
    for (MediaCodecInfo info : mediaCodecList.getCodecInfos()) {
      if (info.isEncoder()) {
        continue;
      }
      // On Android Q and later, alias entries are skipped; those names refer to another codec that
      // the loop visits anyway.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isAlias()) {
        continue;
      }
      for (String type : info.getSupportedTypes()) {
        if (type.equals("video/hevc")) {
          MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType("video/hevc");
          if (capabilities == null) {
            continue;
          }
          for (MediaCodecInfo.CodecProfileLevel level : capabilities.profileLevels) {
            int levelValue = level.level;
            // Any public int field whose name contains HEVC can match. The first field with an
            // equal value, in the order getFields returns them, supplies the name.
            Field[] fields = MediaCodecInfo.CodecProfileLevel.class.getFields();
            String name = String.valueOf(levelValue);
            for (Field field : fields) {
              String fieldName = field.getName();
              if (field.getType() != int.class) {
                continue;
              }
              if (!fieldName.contains("HEVC")) {
                continue;
              }
              int value;
              try {
                // The constants are static, so a null receiver is enough to read them; a field
                // that cannot be read is passed over.
                value = field.getInt(null);
              } catch (IllegalAccessException e) {
                continue;
              }
              if (value == levelValue) {
                name = fieldName;
                break;
              }
            }
            result.add(name);
          }
        }
      }
    }
    JSONArray array = new JSONArray();
    for (String s : result) {
      array.put(s);
    }
    return array;
  }
}
