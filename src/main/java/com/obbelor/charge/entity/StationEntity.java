/*
 * Paged list of stations with address, coordinates, distance, free plug count and ids; freePlugNum
 * and id are Integer, so they can be null.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class StationEntity extends BaseEntity {

    public ArrayList<Data> data;
    public int isEnd;

    public static class Data implements Serializable {

        public String address;
        public String name;
        public double longitude;
        public double latitude;
        public int distance;
        public Integer freePlugNum;
        public String stationId;
        public Integer id;
    }
}
