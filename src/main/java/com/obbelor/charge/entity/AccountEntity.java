/*
 * Response with the user's two balances, surplusMoney and carryMoney, and a list of banks, each
 * with id, name, logo and sort order.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountEntity extends BaseEntity {

    public MoneyEntity money;
    public ArrayList<Data> listBank;

    public static class MoneyEntity implements Serializable  {

        public double surplusMoney;
        public double carryMoney;
    }

    public static class Data implements Serializable {

        public int id;
        public String name;
        public String logo;
        public Integer sort;
    }
}
