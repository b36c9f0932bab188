/*
 * User profile response: surplus, carry, frozen, used and total money, role fields, login and
 * display name, photo, token, plus int sex, version and userNewsNum.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;

public class UserEntity extends BaseEntity {

    public Data data;

    /**
     * Suppresses the compiler warning about the missing serialVersionUID.
     */
    @SuppressWarnings("serial")
    public static class Data implements Serializable {

        public Double surplusMoney;
        public String memberRole;
        public String operatorRole;
        public Double carryMoney;

        public Double frozenMoney;
        public Double usedMoney;
        public Double totalMoney;
        public String loginName;
        public String name;
        public String photo;
        public Integer roleId;
        public String roleName;
        public String token;

        public int sex;

        public int version;
        public int userNewsNum;

    }
}
