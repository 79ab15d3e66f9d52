package br.com.fs.core.utils;

import android.net.Uri;
import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The host of a URL, with or without its scheme: "https://m.site.com/a?b" and "m.site.com/a" both give
     * "m.site.com". Null when there is none.
     */
    public static String getDomainFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String withScheme = url.contains("://") ? url : "http://" + url;
        return Uri.parse(withScheme.trim()).getHost();
    }
}
