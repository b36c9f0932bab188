/*
 * Response whose whole payload is a single string in data.
 */
package com.obbelor.charge.entity;

public class MerchantsResultEntity extends BaseEntity {
    public String data;
}
