/*
 * Common base of every response type here; status carries error_code, a succeed flag and
 * error_desc.
 */
package com.obbelor.charge.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public Status status;

    public class Status implements Serializable{

        public int error_code;
        public int succeed;
        public String error_desc;
    }
}
