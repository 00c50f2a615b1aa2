/*
 * Builds the single record sent for one analytics event. It takes the user id from the agent info
 * when there is one, the current session id, the time, a product id, the id of the top page, and
 * the caller's action map turned into a JSON object. The nested interfaces hold the event-id and
 * parameter-key constants that callers pass in.
 */
package com.cydetec.common.dig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydetec.common.base.model.AgentInfoVo;
import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.service.SessionLifeCallback;

import java.util.Map;

public final class DigDataFactory {

    private static final String DEFAULT_PRODUCT_ID = "a_app";

    /**
     * Package-private: reached only through the DigStatisticsManager.post overloads, which pass
     * null as productId when the caller gives none.
     */
    static DigPostItemData constructUploadData(String eventId, String eventType, String productId, Map<String, Object> action) {
        DigPostItemData digPostItemData = new DigPostItemData();
        AgentInfoVo agentInfoVo = CommonMethodRouterUtil.getAgentInfo();
        // With no agent info the user id is left unset and the record is still built.
        if (agentInfoVo != null) {
            digPostItemData.setUcid(agentInfoVo.id);
        }
        digPostItemData.setSsid(SessionLifeCallback.INSTANCE.getSSID());
        // The time is the epoch milliseconds written as a decimal string.
        digPostItemData.setTime(String.valueOf(System.currentTimeMillis()));
        // A null or empty productId falls back to DEFAULT_PRODUCT_ID.
        digPostItemData.setProductId(TextUtils.isEmpty(productId) ? DEFAULT_PRODUCT_ID : productId);
        digPostItemData.setUiCode(PageIdUtil.getTopPageId());
        digPostItemData.setEventId(eventId);
        digPostItemData.event = eventType;
        // A null or empty map leaves action unset instead of sending an empty object.
        if (action != null && action.size() != 0) {
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(action);
            // Only an object-shaped tree is kept; any other tree shape leaves action unset.
            if (jsonElement instanceof JsonObject) {
                digPostItemData.setAction((JsonObject) jsonElement);
            }
        }
        return digPostItemData;
    }

    public interface EventId {
        String EVT_10596 = "10596";

        String EVT_10597 = "10597";

        String EVT_11849 = "11849";

        String EVT_10598 = "10598";

        String EVT_10599 = "10599";

        String EVT_10601 = "10601";

        String EVENT_11561 = "11561";
    }

    public interface DigParamKey {
        // 别名,url中的key
        String DIG_UICODE_KEY = "key";

        // 别名,url中的f
        String DIG_REFERER_KEY = "f";

        String DIG_PRODUCT_ID_KEY = "product_id";
    }
}
