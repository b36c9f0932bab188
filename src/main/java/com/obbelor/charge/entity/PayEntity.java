/*
 * Payment response whose data repeats its own status fields as strings and adds noncestr,
 * timestamp, partnerid, sign, package, appid, prepayid and ext.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;

public class PayEntity extends BaseEntity {

    public Data data;

    public static class Data implements Serializable {
        public String error_code;
        public String error_desc;
        public String succeed;

        public String noncestr;
        public String timestamp;
        public String partnerid;
        public String sign;
        /**
         * Named with a leading underscore because package is a Java keyword and cannot be a field
         * name.
         */
        public String _package;
        public String appid;
        public String prepayid;
        public String ext;


    }
}
