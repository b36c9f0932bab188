/*
 * List of stations, each with a name, stationId and an isChoose flag; Data is an inner, non-static
 * class.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSEntity extends BaseEntity {

    public ArrayList<Data> data;


    public class Data implements Serializable {

        public String name;
        public String stationId;
        public boolean isChoose;
    }
}
