/*
 * Paged list of cards, each with a name, a card number in bankNo and a numeric bankId.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BankCardEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public String name;
        public String bankNo;
        public int bankId;
    }
}
