/*
 * Holds a paged list of cards, with isEnd plus data, where each Data row keeps private fields
 * behind getters and setters. getType is the one accessor that converts: it turns the stored int
 * code into a label, with 1 giving a consumption card and every other value a monthly card.
 * setType still takes the raw code. The numeric fields are primitives, so unset numbers read as 0
 * rather than null.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PowerCardEntity extends BaseEntity {

    public ArrayList<Data> data;

    public int isEnd;


    public static class Data implements Serializable {


        private int id;

        private String cardId;    //卡片ID
        private double money;    //购买金额
        private int type;    //1消费卡，其他为包月卡
        private int dayUseNum;    //每天可使用次数
        private int monthlyNum;    //绑定电桩数量


        private String monthlyTime;    //包月时间
        private String expireTime;    //过期时间
        private String useStationId;    //使用电站
        private String createTime;    //创建时间

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Any value other than 1, including 0 for a field never set, returns the monthly label.
         */
        public String getType() {
            if (type == 1) {
                return "消费卡";
            }
            return "包月卡";
        }

        /**
         * Stores the code as given, so setType(1) followed by getType() returns the consumption
         * label, not 1.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getDayUseNum() {
            return dayUseNum;
        }

        public void setDayUseNum(int dayUseNum) {
            this.dayUseNum = dayUseNum;
        }

        public int getMonthlyNum() {
            return monthlyNum;
        }

        public void setMonthlyNum(int monthlyNum) {
            this.monthlyNum = monthlyNum;
        }

        public String getMonthlyTime() {
            return monthlyTime;
        }

        public void setMonthlyTime(String monthlyTime) {
            this.monthlyTime = monthlyTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getUseStationId() {
            return useStationId;
        }

        public void setUseStationId(String useStationId) {
            this.useStationId = useStationId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }


}
