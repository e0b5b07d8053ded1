// Stand-in for the QuickSDK channel SDK, which no registry serves: what is shared. It keeps each value set on it.
package com.quicksdk.entity;

public class ShareInfo {
    public String title, content, imgPath, imgUrl, url, type, shareTo, extenal;

    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setType(String type) { this.type = type; }
    public void setShareTo(String shareTo) { this.shareTo = shareTo; }
    public void setExtenal(String extenal) { this.extenal = extenal; }
}
