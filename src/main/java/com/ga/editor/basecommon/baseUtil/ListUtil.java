/*
 * Null-safe list checks: null and size 0 both count as empty, and isNotEmpty is the exact opposite
 * of isEmpty.
 */
package com.ga.editor.basecommon.baseUtil;

import java.util.List;

public class ListUtil {

    public static boolean isEmpty(List list){
        if(null==list || list.size()==0){
            return true;
        }

        return false;
    }

    public static boolean isNotEmpty(List list){
        if(null!=list && list.size()>0){
            return true;
        }

        return false;
    }


}
