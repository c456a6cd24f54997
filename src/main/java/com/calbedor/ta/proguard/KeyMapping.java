package com.calbedor.ta.proguard;

import java.util.HashMap;
import java.util.Map;

/**
 * The long parameter names events are recorded with, and the short field names the TA server takes.
 */
public class KeyMapping {

    public static final Map<String, String> keyMap = new HashMap<>();

    static {
        keyMap.put("se_action", "se_ac");
        keyMap.put("se_objectID", "se_oid");
        keyMap.put("se_objectShortName", "se_osn");
        keyMap.put("se_objectType", "se_ot");
        keyMap.put("se_classID", "se_cid");
        keyMap.put("se_classShortName", "se_csn");
        keyMap.put("se_searchWord", "se_sw");
        keyMap.put("se_selfObjectID", "se_soid");
    }
}
