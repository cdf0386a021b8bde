// Stands in for Unity Ads' SCAR adapter (its query provider, which fills the query cache).
package adquery;

import cache.BoundedCache;

public final class ScarQueryProvider {
    public final BoundedCache queryInfoCache;

    public ScarQueryProvider(BoundedCache queryInfoCache) {
        this.queryInfoCache = queryInfoCache;
    }
}
