/*
 * Builds the parameter map for an ad load. The Builder sets nothing, so requests differ only by
 * the random UUID made in the constructor.
 */
package app.ad.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The parameters of one zy ad load; each request gets its own request id. */
public final class AdRequest {
    public final String requestId;

    private AdRequest(Builder builder) {
        requestId = UUID.randomUUID().toString();
    }

    /**
     * Returns a new map on every call, holding only requestId.
     */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        return params;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
