/*
 * Copies the status, result and memo entries out of a payment result map. Only the status has a
 * getter.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import java.util.Map;

/**
 * The payment SDK's answer; resultStatus "9000" means paid. A missing status reads as "".
 */
public class PayResult {

    private String resultStatus = "";
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A null map or a null status leaves resultStatus at "", so getResultStatus never returns
        // null.
        if (rawResult.get("resultStatus") != null) {
            resultStatus = rawResult.get("resultStatus");
        }
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
