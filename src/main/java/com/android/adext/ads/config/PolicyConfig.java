/*
 * Builds a per-placement ad policy from a JSON string that PrefsStore keeps under
 * "priority_policy_<pid>". If nothing is stored or the JSON can't be parsed, it falls back to an
 * empty policy. Callers read the unit id fields and the ordered priority list directly, and
 * getTimeout answers per-channel timeouts with a 5000 ms default.
 */
package com.android.adext.ads.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.adext.ads.prefs.PrefsStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PolicyConfig implements Serializable {
    public String amsId;
    public String interstitialUnitIds;
    public String adxId;
    public String amId;
    public String adxIsId;
    public String nativeUnitId;
    //优先级
    public List<String> priorList = new ArrayList<>();
    //超时时间
    public Map<String, Long> timeouts= new HashMap<>();
    /**
     * Returns the mapped timeout for the channel key, or 5000 ms when the key is absent; load puts
     * no entries, so a loaded config answers 5000 for every key unless a caller fills timeouts.
     */
    public final long getTimeout(String channelFid){
        if(timeouts.containsKey(channelFid)){
           return timeouts.get(channelFid);
        }
        return 5000L;
    }

    public static PolicyConfig load(Context context, int placementId) {
        String value = PrefsStore.getPriorityPolicy(context, placementId);
        try {
            if (!TextUtils.isEmpty(value)) {
                // Only this constructor can throw here, because the opt* getters return defaults
                // ("" or 0) for missing keys; a malformed string ends up in the fallback below.
                JSONObject jsonObject = new JSONObject(value);
                PolicyConfig config = new PolicyConfig();
                int pid = jsonObject.optInt("pid");
                String priority = jsonObject.optString("prior");
                if(!TextUtils.isEmpty(priority)){
                    //按#拆分
                    String[] split = priority.split("#");
                    // For example "am#adx#" gives [am, adx], since String.split drops trailing
                    // empty strings, while "am##adx" keeps an empty middle entry.
                    config.priorList.addAll(Arrays.asList(split));
                }
                config.amsId = jsonObject.optString("amsid");
                config.adxIsId = jsonObject.optString("adxisid");
                config.adxId = jsonObject.optString("adxid");
                config.amId = jsonObject.optString("amid");
                config.nativeUnitId = jsonObject.optString("fid");
                config.interstitialUnitIds = jsonObject.optString("fpd");
                return config;
            }
        } catch (JSONException ignored) {
        }
        // Reached for an empty stored value or a parse failure; the id fields stay null here,
        // whereas a parsed config gets "" for missing keys.
        PolicyConfig policyConfig =  new PolicyConfig();
        policyConfig.priorList = new ArrayList<>(2);
        policyConfig.timeouts = new HashMap<>(2);
        return policyConfig;
    }
}
