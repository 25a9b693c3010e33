/*
 * Bundles a URL, an int file type, a project and a module, each set once by the constructor and
 * exposed as public fields with no accessors.
 */
package com.taldador.xiaoka.entity.anwser;

public class VideoTranscodeBean {
  
  public VideoTranscodeBean(String url, int fileType, String project, String module) {
    this.url = url;
    this.fileType = fileType;
    this.project = project;
    this.module = module;
  }
  
  public String url;
  public int fileType;
  
  public String project;
  public String module;
}
