/*
 * Response listing price tiers, each with start and end tile, an hour count and money.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceDetailEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data implements Serializable{
        public int startTile;
        public double money;
        public double hour;
        public int endTile;
    }

}
