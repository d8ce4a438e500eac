/*
 * Holds one features string, which is null when the key is absent.
 */
package gps.sft.com.pojo.app;

/**
 * One line of a version's feature list.
 */
public class FeatureInfo {
    private String features;

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
