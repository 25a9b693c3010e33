/*
 * Gson maps a JSON object's picList array into a list of PicListDTO, each holding four String
 * values read by key.
 */
package com.taldador.xiaoka.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListBean {

    /**
     * Stays null when the JSON has no picList key, because Gson leaves absent fields at their
     * default.
     */
    @SerializedName("picList")
    public List<PicListDTO> picList;

    public List<PicListDTO> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListDTO> picList) {
        this.picList = picList;
    }

    /**
     * Declared static so Gson can build it without an enclosing BannerListBean instance.
     */
    public static class PicListDTO {
        @SerializedName("adId")
        public String adId;
        @SerializedName("adLink")
        public String adLink;
        @SerializedName("adPic")
        public String adPic;
        @SerializedName("id")
        public String id;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdLink() {
            return adLink;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
