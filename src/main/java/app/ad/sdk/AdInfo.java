/*
 * Base ad info whose defaults give an empty title and source and always report valid.
 */
package app.ad.sdk;

public abstract class AdInfo {

    public String getTitle() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public boolean isValid() {
        return true;
    }

}
