/*
 * Response carrying a list of Data rows; Data declares no fields of its own.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

public class StatisticsDayStationEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data {
    }
}
