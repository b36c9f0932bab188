/*
 * Response holding one card's details in data, read and written through getters and setters over
 * private fields. Unlike PowerCardEntity.Data, getType here returns the raw int code. Several
 * fields are wrapper types, so they can be null.
 */
package com.obbelor.charge.entity;

public class PowerCardDetialEntity extends BaseEntity {

    public Data data;

    /**
     * An inner, non-static class, so creating one with new needs an enclosing
     * PowerCardDetialEntity instance.
     */
    public class Data {

        private String cardId;    //卡片ID
        private Double money;    //购买金额
        /**
         * Raw card code; PowerCardEntity.Data maps code 1 to a consumption card and any other
         * value to a monthly card.
         */
        private int type;
        private Integer dayUseNum;    //每天可使用次数
        private Integer monthlyNum;    //绑定电桩数量


        private String monthlyTime;    //包月时间
        private String expireTime;    //过期时间
        private String useStationId;    //使用电站

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        /**
         * Returns a Double that may be null, so callers that unbox it into a double must check
         * first.
         */
        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * Also a nullable Integer, unlike the int count in PowerCardEntity.Data; unboxing a null
         * value throws NullPointerException.
         */
        public Integer getDayUseNum() {
            return dayUseNum;
        }

        public void setDayUseNum(Integer dayUseNum) {
            this.dayUseNum = dayUseNum;
        }

        public Integer getMonthlyNum() {
            return monthlyNum;
        }

        public void setMonthlyNum(Integer monthlyNum) {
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
    }

}
