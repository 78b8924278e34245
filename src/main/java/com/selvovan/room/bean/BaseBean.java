/*
 * Supplies spare int, long and string slots that every bean here extending it inherits and
 * serializes; only the long slot has accessors.
 */
package com.selvovan.room.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * Medium reads and writes otherValueInt as its label flag.
     */
    public int otherValueInt, otherValueInt1, otherValueInt2;
    public long otherValueLong;
    public String otherValue, otherValue1, otherValue2;

    public long getOtherValueLong() {
        return otherValueLong;
    }

    public void setOtherValueLong(long otherValueLong) {
        this.otherValueLong = otherValueLong;
    }

}
