/*
 * List of charging plugs with ids, station id, server id, timestamps and a numeric state that
 * getState turns into a status label.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String id;
        public String updateTime;
        public String plugId;
        public int state;
        public String stationId;
        public int interfaceServerId;
        public String createTime;

        public String getState() {
            String stateStr = "";
            // Codes 1 to 5 map to labels; any other state returns an empty string.
            if (state == 1) {
                stateStr = "空闲";
            } else if (state == 2) {
                stateStr = "充电中";
            } else if (state == 3) {
                stateStr = "待安装";
            } else if (state == 4) {
                stateStr = "故障";
            } else if (state == 5) {
                stateStr = "超时链接";
            }
            return stateStr;
        }
    }
}
