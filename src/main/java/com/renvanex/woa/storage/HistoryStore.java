/*
 * Persists a single username and password pair as a JSON object, encrypted with CryptoUtil and
 * kept under the "history" setting through SettingsUtil. saveCredentials writes over that one slot
 * and loadCredentials reads it back, so only the latest pair is kept.
 */
package com.renvanex.woa.storage;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.woa.util.CryptoUtil;
import com.renvanex.woa.util.SettingsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryStore {

    public static class HistoryEntry {
        public String userName;
        public String password;

        public HistoryEntry(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * Returns null when nothing is stored, or when the decrypted text is not JSON holding both
     * keys. Decryption must use the same key string as saveCredentials.
     */
    public static HistoryEntry loadCredentials(Context ctx) {
        try {
            String value = SettingsUtil.readSetting(ctx, "history");
            if (!TextUtils.isEmpty(value)) {
                value = CryptoUtil.decrypt(value, "YOUR_HISTORY_KEY");
                JSONObject jsonObject = new JSONObject(value);
                return new HistoryEntry(jsonObject.getString("userName"), jsonObject.getString("password"));
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static void saveCredentials(Context ctx, HistoryEntry credentials) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", credentials.userName);
            jsonObject.put("password", credentials.password);
            SettingsUtil.writeSetting(ctx, "history", CryptoUtil.encrypt(jsonObject.toString(), "YOUR_HISTORY_KEY"));
        } catch (JSONException exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }
}
