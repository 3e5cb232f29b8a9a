// Stand-in for the Banner library's OnBannerListener (com.youth.banner, not served): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the tapped page in the list given to setImages
     */
    void OnBannerClick(int position);
}
