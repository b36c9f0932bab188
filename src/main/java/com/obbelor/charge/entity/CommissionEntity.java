/*
 * Paged list of per-plug records, each with pay time, amount, charging start and end times and the
 * degree used.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommissionEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public String plugId;
        public String payTime;
        public Double money;
        public String chargeStartTime;
        public String chargeEndTime;
        public double useDegree;
    }
}
