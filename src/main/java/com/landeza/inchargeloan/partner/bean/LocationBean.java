/*
 * Carries a location reply for the web page: a status code, a description and a nested latitude
 * and longitude pair, which are turned into JSON through their getters as the keys code, desc and
 * data.
 */
package com.landeza.inchargeloan.partner.bean;

/**
 * 返回给页面的位置信息
 */
public class LocationBean {

    private int code;
    private String desc;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to an outer LocationBean and serializes as a plain object
     * under data; lat and lng stay 0.0 until set.
     */
    public static class DataDTO {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
