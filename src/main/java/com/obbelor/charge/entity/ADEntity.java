/*
 * Response holding a list of ad records, each with a number, link, title, text and image path.
 */
package com.obbelor.charge.entity;

import java.util.ArrayList;

public class ADEntity extends BaseEntity {

    public ArrayList<Data> data;

    public static class Data {

        public String adNo;
        public String url;
        public String title;
        public String content;
        public String imagePath;

    }
}
