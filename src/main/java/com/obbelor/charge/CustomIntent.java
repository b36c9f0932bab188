/*
 * Holds broadcast action names; MainActivity registers only the QR-code one.
 */
package com.obbelor.charge;

public interface CustomIntent {

    String GET_QR_CODE = "com.obbelor.charge.scan_code";
    String POWER_WORNG = "com.obbelor.charge.power_worng";
    String OTHER_INFO = "com.obbelor.charge.other_info";
}
