/*
 * A plain holder whose public fields are filled directly; only description has a setter.
 */
package model;

/** A supply ad's material: its video, texts and links; rewardSeconds is how many seconds earn the reward. */
public class AdMaterial {
  public String appPackage;
  public String downloadUrl;
  public String description;
  public String title;
  public int type;
  public String uid;
  public String url;
  public int rewardSeconds;
  public String trackUrl;

  public void setDescription(String description) {
    this.description = description;
  }
}
