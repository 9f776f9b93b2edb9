/*
 * A static map from request id to the SupplyAdCallback waiting for that response.
 */
package model;

import java.util.HashMap;
import java.util.Map;

import app.supply.reward.SupplyAdCallback;

/** The slot waiting on each supply request, by request id. */
public class AdRequestStore {
  public static final Map<String, SupplyAdCallback> listeners = new HashMap<>();
}
