// Stand-in for the Facebook SDK's GraphResponse (the served SDK can't reach the Graph API here): the
// answer of a GraphRequest, its JSON object or null.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
