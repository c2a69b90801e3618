/*
 * Sorts CommLockInfo items by their current value, largest first.
 */
package com.lorlevan.caller_flash.caller_flash4.comparator;

import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;

import java.util.Comparator;

public class ComparatorApplist implements Comparator<CommLockInfo> {
    @Override
    public int compare(CommLockInfo commLockInfo, CommLockInfo t1) {

        int s1 = commLockInfo.getCurrent();
        int s2 = t1.getCurrent();
        // Subtracts the first value from the second, so 3 against 7 returns 4 and the item with 7
        // sorts ahead.
        return  s2 - s1;
    }
}
