/*
 * Holds one page of service-fee records with an isEnd flag. Each record has a plug number, a fee
 * and a receipt date, read through getters only.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

/** A page of service-fee records. */
public class ServiceEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data {
        private String plugNum;
        private double serviceCharge;
        private String receiptDate;

        public String getPlugNum() {
            return plugNum;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public String getReceiptDate() {
            return receiptDate;
        }
    }
}
