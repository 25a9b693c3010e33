/*
 * Response envelope listing a user's saved addresses: it extends BaseResponse, and data holds one
 * DataBean per address. Each DataBean is a record of strings giving the consignee, phone, street
 * address, province, city and area fields with their name fields, and a default flag.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import java.io.Serializable;
import java.util.List;

public class UserAddressResponse extends BaseResponse {

    /**
     * A list so several addresses can come back at once; it is null until set, which is not the
     * same as an empty list.
     */
    public List<DataBean> data;

    /**
     * Implements Serializable, and every field is a String, so an instance can be serialized as
     * is.
     */
    public static class DataBean implements Serializable {

        public String address;

        public String allCityName;

        public String area;

        public String city;

        public String cityName;

        public String consignee;

        /**
         * defaulted is text, not a boolean, so finding the default address means comparing
         * strings.
         */
        public String defaulted;

        public String id;

        public String mobile;

        /**
         * province sits beside proviceName, as city sits beside cityName, allCityName and
         * subCityName; each is stored on its own, and nothing here keeps the codes and names in
         * step.
         */
        public String proviceName;

        public String province;

        public String subCityName;

        public String getAddress() {
            return this.address;
        }

        public String getAllCityName() {
            return this.allCityName;
        }

        public String getArea() {
            return this.area;
        }

        public String getCity() {
            return this.city;
        }

        public String getCityName() {
            return this.cityName;
        }

        public String getConsignee() {
            return this.consignee;
        }

        public String getDefaulted() {
            return this.defaulted;
        }

        public String getId() {
            return this.id;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getProviceName() {
            return this.proviceName;
        }

        public String getProvince() {
            return this.province;
        }

        public String getSubCityName() {
            return this.subCityName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAllCityName(String allCityName) {
            this.allCityName = allCityName;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setDefaulted(String defaulted) {
            this.defaulted = defaulted;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProviceName(String proviceName) {
            this.proviceName = proviceName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSubCityName(String subCityName) {
            this.subCityName = subCityName;
        }
    }

    public List<UserAddressResponse.DataBean> getData() {
        return this.data;
    }

    public void setData(List<UserAddressResponse.DataBean> list) {
        this.data = list;
    }
}
