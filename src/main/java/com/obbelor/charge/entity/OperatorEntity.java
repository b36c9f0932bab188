/*
 * Operator summary: total income, total degree used and two plug counts, each initialized to zero
 * so it starts non-null.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;

public class OperatorEntity extends BaseEntity {

    public Data data;

    public static class Data implements Serializable {
        public Double sumIncome = 0.00;
        public Double sumUseDegree = 0.00;
        public Integer myPlugNum = 0;
        public Integer plugSetNum = 0;
    }
}
