// Stands in for Unity Ads' SCAR adapter (a load listener).
package admodel;

public interface AdLoadListener {
    void onAdLoaded();
}
