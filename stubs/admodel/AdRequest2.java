// Stands in for Unity Ads' SCAR adapter (an ad request).
package admodel;

public class AdRequest2 {
    public String placementId;
}
