// Stand-in for JShare's ShareParams (share service not available here): what is shared.
package cn.jiguang.share.android.api;

/**
 * Setters only store the share's type, title, links and text.
 */
public class ShareParams {

    private int shareType;
    private String title;
    private String url;
    private String imageUrl;
    private String text;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
