package com.pelvinex.core.mutual;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud-screen answer for one scene: the object under data.<scene>, or under data when the
 * answer has no entry for the scene.
 */
class CloudScreenParser {
    final String scene;
    final JSONObject content;

    private CloudScreenParser(String scene, JSONObject content) {
        this.scene = scene;
        this.content = content;
    }

    static CloudScreenParser parse(String json, String scene) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return null;
            }
            JSONObject sceneData = scene == null ? null : data.optJSONObject(scene);
            return new CloudScreenParser(scene, sceneData != null ? sceneData : data);
        } catch (JSONException e) {
            return null;
        }
    }

    String getString(String key) {
        return content.optString(key, null);
    }

    int getInt(String key, int def) {
        return content.optInt(key, def);
    }
}
