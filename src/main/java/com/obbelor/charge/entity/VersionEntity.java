/*
 * Version response: content text, version and code as doubles, an apkurl and createTime.
 */
package com.obbelor.charge.entity;

public class VersionEntity extends BaseEntity {

    public Data data;

    public static class Data {

        public String content;
        public double version;
        public double code;
        public String apkurl;
        public String createTime;
    }
}
