/*
 * Holds a paged list of account records, with isEnd plus data, whose rows turn numeric codes into
 * display text. type becomes a label and state becomes both a label and a hex color. money becomes
 * a signed amount whose sign follows type: codes 1, 4 and 5 add, while 2, 3, 6 and 7 subtract.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountDetailListEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public Integer state;
        public int type;
        public String plugId;
        public String payTime;
        public String orderNo;
        public Double money;

        /**
         * Codes 3 to 7 append plugId to the label; a code outside 1 to 7 gives an empty string.
         */
        public String getType() {
            String typeStr = "";

            if (type == 1) {
                typeStr = "充值";

            } else if (type == 2) {
                typeStr = "提现";
            } else if (type == 3) {
                typeStr = "充电【电桩编号:" + plugId + "】";

            } else if (type == 4) {
                typeStr = "退费【电桩编号:" + plugId + "】";
            } else if (type == 5) {
                typeStr = "收入【电桩编号:" + plugId + "】";

            } else if (type == 6) {
                typeStr = "开电中【电桩编号:" + plugId + "】";

            } else if (type == 7) {
                typeStr = "充电中【电桩编号:" + plugId + "】";

            }

            return typeStr;
        }

        public String getState() {
            String stateStr = "";
            // state is an Integer, so == unboxes it and a null state throws NullPointerException;
            // codes outside 1 to 4 give an empty string.
            if (state == 1) {
                stateStr = "支付中";
            } else if (state == 2) {
                stateStr = "审核中";
            } else if (state == 3) {
                stateStr = "成功";
            } else if (state == 4) {
                stateStr = "失败";
            }
            return stateStr;
        }

        public String getStateColor() {
            String stateColorStr = "";
            // Same codes as getState, mapped to blue, yellow, green and red hex strings; any other
            // code gives an empty string.
            if (state == 1) {
                stateColorStr = "#0000FF";
            } else if (state == 2) {
                stateColorStr = "#FFFF00";
            } else if (state == 3) {
                stateColorStr = "#008000";
            } else if (state == 4) {
                stateColorStr = "#FF0000";
            }

            return stateColorStr;
        }

        public String getMoney() {
            String moneyStr = "";

            if (type == 1) {
                moneyStr = moneyStr + "+";
            } else if (type == 2) {
                moneyStr = moneyStr + "-";
            } else if (type == 3) {
                moneyStr = moneyStr + "-";

            } else if (type == 4) {
                moneyStr = moneyStr + "+";
            } else if (type == 5) {
                moneyStr = moneyStr + "+";

            } else if (type == 6) {
                moneyStr = moneyStr + "-";

            } else if (type == 7) {
                moneyStr = moneyStr + "-";

            }
            // Appends the Double by string concatenation: type 2 with money 12.5 gives "-12.5", an
            // unknown type gives "12.5", and a null money gives "-null" for type 2.
            moneyStr = moneyStr + money;

            return moneyStr;
        }
    }
}
