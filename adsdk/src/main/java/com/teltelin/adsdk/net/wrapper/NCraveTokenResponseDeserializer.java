/*
 * Gson deserializer that reads the status, error text and token fields of a token reply by fixed
 * key names and copies them onto a new NCraveTokenResponse.
 */
package com.teltelin.adsdk.net.wrapper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenResponse;

import java.lang.reflect.Type;

public class NCraveTokenResponseDeserializer implements JsonDeserializer<NCraveTokenResponse> {

    private static final String KEY_STATUS = "Status";
    private static final String KEY_ERROR = "ErrMsg";
    private static final String KEY_TOKEN = "Token";

    /**
     * The type and context arguments are not used; the result depends only on the JSON object.
     */
    @Override
    public NCraveTokenResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the reply is not a JSON object, for example an array or a
        // primitive.
        JsonObject jsonObject = json.getAsJsonObject();

        // Each key must be present with a non-null value, because get returns null for a missing
        // key and getAsString is then called on it.
        String status = jsonObject.get(KEY_STATUS).getAsString();
        String error = jsonObject.get(KEY_ERROR).getAsString();
        String token = jsonObject.get(KEY_TOKEN).getAsString();

        NCraveTokenResponse tokenResponse = new NCraveTokenResponse();
        tokenResponse.setError(error);
        tokenResponse.setStatus(status);
        tokenResponse.setToken(token);

        return tokenResponse;
    }
}
