/*
 * Paged list of messages, each with title, url, content, creation time, state and type code.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public Integer state;
        public String createTime;
        public String title;
        public String url;
        public Integer type;
        public Integer id;
        public String content;

        public String getType() {
            String typeStr = "";
            // type is an Integer, so a null type throws NullPointerException on unboxing; codes
            // other than 1 to 3 give an empty string.
            if (type == 1) {
                typeStr = "通知";

            } else if (type == 2) {
                typeStr = "活动";
            } else if (type == 3) {
                typeStr = "公告";
            }
            return typeStr;
        }
    }
}
