package com.obbelor.charge.tools;

import com.obbelor.charge.Constant;

public class UrlUtils {
    /** A loadable URL for a server path: relative paths get the server's address in front. */
    public static String checkUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return Constant.API_BASE + (url.startsWith("/") ? url.substring(1) : url);
    }
}
