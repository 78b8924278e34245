package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

/** Holds the consent state of one consent check (the UMP information, its form and the reset hook). */
public final class ConsentHelper {
    public static ConsentHelper instance;

    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    public Object callback;

    public static synchronized ConsentHelper getInstance() {
        if (instance == null) {
            instance = new ConsentHelper();
        }
        return instance;
    }

    public static String statusName(int status) {
        switch (status) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return "NOT_REQUIRED";
            case ConsentInformation.ConsentStatus.REQUIRED:
                return "REQUIRED";
            case ConsentInformation.ConsentStatus.OBTAINED:
                return "OBTAINED";
            default:
                return "UNKNOWN";
        }
    }

    /** Drops the state of the finished check, as ConsentManager's reset does. */
    void clear() {
        consentInformation = null;
        consentForm = null;
        callback = null;
        instance = null;
    }
}
