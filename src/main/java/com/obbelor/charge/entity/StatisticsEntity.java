/*
 * Holds the result of one statistics query. Four totals sit in public fields of Data, and its list
 * holds one row per item. The list can be empty or absent, and a row can carry any subset of its
 * fields.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

/** Statistics of a period: the four totals and a row per village, station, plug or day. */
public class StatisticsEntity extends BaseEntity {

    public int isEnd;
    /**
     * A single object rather than a list, unlike the other paged entities, so the totals and rows
     * arrive together.
     */
    public Data data;

    public static class Data {
        public double userMoney;
        public double sumMoney;
        public double sumDegree;
        public int sumCharge;
        /**
         * Null when the response has no list, so callers need a null check before iterating.
         */
        public ArrayList<StatisticsList> list;

        /**
         * One row. Nothing here says which identifying fields are filled, so unset strings read as
         * null and unset numbers as 0.
         */
        public static class StatisticsList {
            private String id;
            private String name;
            private String plugId;
            private String stationId;
            private String stationName;
            private String statisticsTimeStart;
            private double userMoney;
            private double sumMoney;
            private double sumDegree;
            private int sumCharge;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPlugId() {
                return plugId;
            }

            public String getStationId() {
                return stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStatisticsTimeStart() {
                return statisticsTimeStart;
            }

            public double getUserMoney() {
                return userMoney;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public double getSumDegree() {
                return sumDegree;
            }

            public int getSumCharge() {
                return sumCharge;
            }
        }
    }
}
