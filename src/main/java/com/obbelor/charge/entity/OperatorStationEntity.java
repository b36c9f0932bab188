/*
 * Paged list of stations, each with a name, ids and a state code. Each also carries a total plug
 * count, counts split into categories and a boolean isChoose that defaults to false.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OperatorStationEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public String id;
        public int badPlugNum;
        public int freePlugNum;
        public String name;
        public String stationId;
        public int sumPlugNum;
        public int installPlugNum;
        public int usedPlugNum;
        public int state;
        public int timePlugNum;
        public boolean isChoose;
    }
}
