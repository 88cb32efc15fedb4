/*
 * Mutable share payload for a web page: title, description, image URI, link and a points-award
 * string, with no status envelope. Its setters let it be filled in field by field.
 */
package com.daltaro.wenlvronghe.entity;

/** 网页分享内容 */
public class ShareInfoBean {
    private String title;
    private String desc;
    private String imageUri;
    private String link;
    private String addIntegral;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getImageUri() { return imageUri; }
    public void setImageUri(String imageUri) { this.imageUri = imageUri; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getAddIntegral() { return addIntegral; }
    public void setAddIntegral(String addIntegral) { this.addIntegral = addIntegral; }

    @Override
    public String toString() {
        // Prints every field by plain string concatenation, so a null field appears as the text
        // "null".
        return "ShareInfoBean{title=" + title + ", desc=" + desc + ", imageUri=" + imageUri + ", link=" + link + ", addIntegral=" + addIntegral + "}";
    }
}
