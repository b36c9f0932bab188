/*
 * Station and plug pricing response. data combines the station's name and address with the plug's
 * cost, pricing mode and unit. It also carries a list of price tiers with tile bounds, hours and
 * money.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPlugEntity extends BaseEntity {

    public Data data;

    public static class Station implements Serializable {
        public String address;
        public String name;
    }

    public static class Plug implements Serializable {

        public double costMoney;
        public int type;
        public double unitMoney;
        public int unit;


        /**
         * Type 1 gives the starting-price label, 2 the by-usage label, and any other value an
         * empty string.
         */
        public String getType() {
            String typeStr = "";
            if (type == 1) {
                typeStr = "起步价方式";
            } else if (type == 2) {
                typeStr = "按用量方式";
            }
            return typeStr;
        }

        /**
         * Unit 1 gives the by-degree label, 2 the by-time label, and any other value an empty
         * string.
         */
        public String getUnit() {
            String unitStr = "";
            if (unit == 1) {
                unitStr = "按度";
            } else if (unit == 2) {
                unitStr = "按时间";
            }
            return unitStr;
        }
    }

    public static class Price implements Serializable {

        public int startTile;
        public double hour;
        public int endTile;
        public double money;
    }

    public static class Data implements Serializable {
        public Station station;
        public Plug plug;
        public ArrayList<Price> plugPayTypeList;

    }
}
