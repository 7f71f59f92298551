/*
 * Stand-in for Crosswalk's XWalkResourceClient (org.xwalk.core), which no registry here serves:
 * XWalkView.setResourceClient consults it for each navigation.
 */
package org.xwalk.core;

public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    /**
     * By default the view loads the URL itself.
     */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
