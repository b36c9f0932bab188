/*
 * Response holding one station record: ids, city id, server IP, name, address, coordinates and
 * numeric state and type codes. It also declares a Price tier class with tile bounds, hours and
 * money.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;

public class StationTypeEntity extends BaseEntity {

    public Data data;

    public static class Price implements Serializable {

        public int startTile;
        public double hour;
        public int endTile;
        public double money;
    }

    public static class Data implements Serializable {

        public int cityId;
        public String serverIp;
        public String stationId;
        public int state;
        public double latitude;
        public int id;
        public String name;
        public String address;
        public double longitude;
        public int type;
    }
}
