/*
 * Holds one page of order records, with an isEnd flag beside them. The records offer getters only.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

/** A page of the user's orders. */
public class OrderEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data {
        /**
         * Unset fields keep Java defaults: null for the strings and 0 for type and money.
         */
        private int type;
        private String orderNo;
        private String plugId;
        private String chargeTile;
        private double money;
        /**
         * The three times are kept as received strings; nothing here parses them or checks their
         * format.
         */
        private String payTime;
        private String chargeStartTime;
        private String chargeEndTime;

        public int getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPlugId() {
            return plugId;
        }

        public String getChargeTile() {
            return chargeTile;
        }

        public double getMoney() {
            return money;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getChargeStartTime() {
            return chargeStartTime;
        }

        public String getChargeEndTime() {
            return chargeEndTime;
        }
    }
}
