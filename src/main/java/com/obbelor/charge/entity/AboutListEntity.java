/*
 * Response carrying a list of serializable entries, each with an id, title, type code, sort order
 * and content.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutListEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data implements Serializable{

        public Integer id;
        public String title;
        public Integer type;
        public Integer sort;
        public String content;
    }
}
