// Stand-in for AppLovin MAX AppLovinTargetingData: keeps the keywords.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinTargetingData {
    /**
     * Only keywords are kept, unlike the SDK's fuller targeting data.
     */
    private final List<String> keywords = new ArrayList<>();

    public synchronized void setKeywords(List<String> keywords) {
        this.keywords.clear();
        if (keywords != null) this.keywords.addAll(keywords);
    }

    public synchronized void clearAll() {
        keywords.clear();
    }
}
