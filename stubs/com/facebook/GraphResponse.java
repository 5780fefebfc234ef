package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph API response: the JSON body (null when there is none).
 */
public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
