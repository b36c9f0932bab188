package com.obbelor.charge.entity;

import java.util.ArrayList;

/** The payment methods, each with its amounts to choose from. */
public class PayMentEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data {
        /** 2 = WeChat pay, 3 = CMB. */
        private int tip;
        private String name;
        private String logo;
        /** The request path that places the order. */
        private String url;
        private ArrayList<Money> payactivitylist;

        public int getTip() {
            return tip;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<Money> getPayactivitylist() {
            return payactivitylist;
        }

        public static class Money {
            private String price;
            /** The amount given on top, as a decimal number. */
            private String presented;

            public String getPrice() {
                return price;
            }

            public String getPresented() {
                return presented;
            }
        }
    }
}
