/*
 * Gson deserializer that turns an ad feed reply into an NCraveAdResponse by copying the status and
 * error text, then parsing the ads field's string value as a JSON array of ads.
 */
package com.teltelin.adsdk.net.wrapper;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.vo.NCraveAd;

import java.lang.reflect.Type;

public class NCraveAdResponseDeserializer implements JsonDeserializer<NCraveAdResponse> {

    private static final String KEY_STATUS = "Status";
    private static final String KEY_ERROR = "ErrMsg";
    private static final String KEY_ADS = "Ads";

    @Override
    public NCraveAdResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // All three keys are expected to be present with non-null values before getAsString is
        // called on them.
        String status = jsonObject.get(KEY_STATUS).getAsString();
        String error = jsonObject.get(KEY_ERROR).getAsString();
        // The ads field holds JSON encoded inside a string, so it is read as text and then parsed
        // a second time with a fresh Gson instance rather than the supplied context.
        String ads = jsonObject.get(KEY_ADS).getAsString();

        NCraveAdResponse adResponse = new NCraveAdResponse();
        adResponse.setError(error);
        adResponse.setStatus(status);
        if (ads != null) {
            // The anonymous TypeToken subclass keeps the array type NCraveAd[] at runtime, so Gson
            // knows what element type to build.
            Type nCraveAdDataType = new TypeToken<NCraveAd[]>() { }.getType();
            adResponse.setAds(new Gson().fromJson(ads, nCraveAdDataType));
        }

        return adResponse;
    }
}
