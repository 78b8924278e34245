package device;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public final class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator() {
        public final DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        public final DeviceInfo[] newArray(int i) {
            return new DeviceInfo[i];
        }
    };
    public String code;
    public String deviceId;
    public int feature;
    public final String ip;
    public String name;
    public String version;

    public final int describeContents() {
        return 0;
    }

    public DeviceInfo() {
        this("0.0.0.0");
    }

    public DeviceInfo(String ip) {
        this.name = Build.MODEL;
        this.version = "1.4.2.0";
        this.code = "1420";
        this.feature = 1;
        if (TextUtils.isEmpty(ip)) {
            ip = "0.0.0.0";
        }
        this.ip = ip;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    public DeviceInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.version = parcel.readString();
        this.code = parcel.readString();
        this.feature = parcel.readInt();
        this.deviceId = parcel.readString();
        String storedIp = parcel.readString();
        this.ip = TextUtils.isEmpty(storedIp) ? "0.0.0.0" : storedIp;
    }

    /**
     * Keys with null or empty values are left out, so fromJson later sees them as empty strings;
     * feature is always written, even when 0.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            putIfNotEmpty(json, "name", this.name);
            putIfNotEmpty(json, "version", this.version);
            putIfNotEmpty(json, "code", this.code);
            putIfNotEmpty(json, "deviceId", this.deviceId);
            putIfNotEmpty(json, "ip", this.ip);
            json.put("feature", this.feature);
        } catch (Exception unused) {
        }
        return json.toString();
    }

    /**
     * True when version or code is empty, feature is 0, or ip is empty or the placeholder; name
     * and deviceId are not checked.
     */
    public final boolean isIncomplete() {
        return TextUtils.isEmpty(this.version) || TextUtils.isEmpty(this.code) || this.feature == 0 || TextUtils.isEmpty(this.ip) || "0.0.0.0".equals(this.ip);
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.version);
        parcel.writeString(this.code);
        parcel.writeInt(this.feature);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.ip);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DevicesInfo{name='");
        sb.append(this.name);
        sb.append("', version='");
        sb.append(this.version);
        sb.append("', code='");
        sb.append(this.code);
        sb.append("', feature=");
        sb.append(this.feature);
        sb.append(", deviceId='");
        sb.append(this.deviceId);
        sb.append("', ip='");
        return sb.append(this.ip).append("'}").toString();
    }

    public static DeviceInfo fromJson(String jsonText, String ip) {
        try {
            JSONObject json = new JSONObject(jsonText);
            if (TextUtils.isEmpty(ip) || "0.0.0.0".equals(ip)) {
                ip = json.optString("ip", "");
            }
            DeviceInfo deviceInfo = new DeviceInfo(ip);
            deviceInfo.name = json.optString("name");
            deviceInfo.version = json.optString("version");
            deviceInfo.code = json.optString("code");
            deviceInfo.feature = json.optInt("feature");
            deviceInfo.deviceId = json.optString("deviceId");
            return deviceInfo;
        } catch (Exception unused) {
            return new DeviceInfo("0.0.0.0");
        }
    }

    public static void putIfNotEmpty(JSONObject json, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                json.put(key, value);
            } catch (Exception unused) {
            }
        }
    }
}
