/*
 * Bundles a content id, a level id, picUrl, sampleUrl and a type, all set once by the constructor,
 * which stores its id argument in contentId.
 */
package com.taldador.xiaoka.entity.anwser;

public class ImageSimilarityBean {
  public String contentId;
  public String levelId;
  public String picUrl;
  public String sampleUrl;
  public String type;
  
  public ImageSimilarityBean(String id, String levelId, String picUrl, String sampleUrl, String type) {
    this.contentId = id;
    this.levelId = levelId;
    this.picUrl = picUrl;
    this.sampleUrl = sampleUrl;
    this.type = type;
  }
}
