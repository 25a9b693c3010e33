/*
 * Groups the values read from a JSON object under seven Gson names: an access key id and secret, a
 * security token, an expiration, and the bucket, endpoint and assets domain they go with. Every
 * field is a public String, so callers may use the fields directly or the getters, which return
 * them unchanged. Nothing in the class parses, checks or combines these values.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

public class STSBean {

    @SerializedName("accessKeyId")
    public String accessKeyId;
    @SerializedName("accessKeySecret")
    public String accessKeySecret;
    @SerializedName("assetsDomain")
    public String assetsDomain;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("endpoint")
    public String endpoint;
    /**
     * expiration is kept as the raw JSON text; this class never parses or compares it.
     */
    @SerializedName("expiration")
    public String expiration;
    @SerializedName("securityToken")
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAssetsDomain() {
        return assetsDomain;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setAssetsDomain(String assetsDomain) {
        this.assetsDomain = assetsDomain;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
