/*
 * Function1 callbacks for JunkCleanActivity, chosen by $type. Type 0 shows a description string in
 * descText and may log it. Any other type sets the progress bar from an Integer. The logging path
 * records each string in the activity's loggedDescriptions map, so repeats are tracked per
 * activity instance.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import app.editor.support.PrivateDataUtil;

import base.UnitValue;

import debug.DebugLog;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class JunkCleanTextLambda implements Function1 {
    public final int $type;
    public final JunkCleanActivity activity;

    public JunkCleanTextLambda(JunkCleanActivity junkCleanActivity, int i) {
        $type = i;
        activity = junkCleanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        JunkCleanActivity junkCleanActivity = activity;
        switch ($type) {
            case 0:
                String str = (String) obj;
                JunkCleanActivity.Launcher launcher = JunkCleanActivity.launcher;
                junkCleanActivity.getBinding().descText.setText(str);
                // Logging and the map update run only while PrivateDataUtil.debugEnabled is false;
                // the text is set either way.
                if (!PrivateDataUtil.debugEnabled) {
                    // Each description is logged only the first time it is shown
                    HashMap<String, String> hashMap = junkCleanActivity.loggedDescriptions;
                    // Example: showing "A", then "B", then "A" logs twice; the third call finds
                    // "A" in the map and only rewrites the same entry.
                    if (hashMap.get(str) == null) {
                        DebugLog.log("Clean des" + str);
                        String put = hashMap.put(str, str);
                    } else {
                        String put2 = hashMap.put(str, str);
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                int intValue = (Integer) obj;
                junkCleanActivity.getBinding().progressBar.setProgress(intValue);
                return UnitValue.INSTANCE;
            default:
                int intValue2 = (Integer) obj;
                junkCleanActivity.getBinding().progressBar.setProgress(intValue2);
                return UnitValue.INSTANCE;
        }
    }
}
