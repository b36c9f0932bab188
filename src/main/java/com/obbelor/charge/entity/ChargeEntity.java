/*
 * Response for a charge request. It gives a plug id, an order number and the plug's price tiers.
 * Each tier holds tile bounds, hours, money, an ids string and further numeric fields.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

public class ChargeEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String plugId;
        public String ordersNo;
        public ArrayList<PlugType> plugPayTypeList;

        public static class PlugType {
            public int startTile;
            public double hour;
            public int endTile;
            public double money;
            public int tile;
            public String ids;
            public int start;
            public String plugId;
            public int id;
            public int limit;
        }
    }
}
