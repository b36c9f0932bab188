/*
 * Holds fixed merchant settings as static string constants: a branch number, a merchant number and
 * a private key.
 */
package com.obbelor.charge.pay.MerchantsPay;

public class MerchantsConfig {
    public static final String branchNo = "0771";

    /**
     * 商户号
     */
    public static final String merchentNo = "MERCHANT_NO_PLACEHOLDER";

    public static final String privateKey = "PRIVATE_KEY_PLACEHOLDER";
}
