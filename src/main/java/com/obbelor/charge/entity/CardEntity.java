/*
 * Holds one page of card records, with an isEnd flag beside them. Each record exposes its id, card
 * number and amount only through getters, so nothing here can change a value once it is set.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of the user's power cards. */
public class CardEntity extends BaseEntity {

    public int isEnd;
    public ArrayList<Data> data;

    /**
     * Serializable, so a single card can be put into an Intent or Bundle.
     */
    public static class Data implements Serializable {
        private int id;
        private String cardId;
        private double money;

        public int getId() {
            return id;
        }

        public String getCardId() {
            return cardId;
        }

        public double getMoney() {
            return money;
        }
    }
}
