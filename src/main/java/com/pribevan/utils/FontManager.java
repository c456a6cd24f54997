/*
 * Keeps one app-wide font choice, loads it as a Typeface from assets, persists it, and pushes
 * changes to bound text views through local broadcasts. The constructor reads the enable flag from
 * resources, restores the last saved font and reads the name-to-file table from fonts.json.
 * switchFont looks a name up in that table, loadFont sets currentFont and saves it, and an
 * ACTION_FONT_SWITCH broadcast then reaches the receivers registered by bindTextView, which apply
 * currentFont to their views. When the flag is off, the broadcast manager and preferences are
 * never created, so the methods that use them return early on that flag.
 */
package com.pribevan.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.view.R;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FontManager {
    public static final String ACTION_FONT_SWITCH = "com.tormenix.font.switch";
    public static final String KEY_FONT_NAME = "font_name";
    public static final String KEY_FONT_FILE = "font_file";
    /**
     * Asset path behind currentFont, kept in step with it by loadFont; empty when the system
     * default typeface is in use.
     */
    public volatile String currentFontFile;
    /**
     * Holds whatever context the first getInstance call passed; later calls reuse it and ignore
     * their own argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile FontManager instance;
    private Context context;
    private LocalBroadcastManager broadcastManager;
    private SharedPreferences prefs;
    /**
     * Pair of display name and Typeface, replaced as a whole by loadFont so a reader never sees a
     * name and a typeface from different loads.
     */
    private volatile Pair<String, Typeface> currentFont;
    /**
     * View tag key under which bindTextView stores the receiver it creates, so a view is
     * registered only once and unbindView can find that receiver again.
     */
    private final int receiverTagKey = R.id.font_switch;
    private final IntentFilter intentFilter = new IntentFilter(ACTION_FONT_SWITCH);
    String defaultFontName;
    String defaultFontFile;
    public boolean textTypeEnabled;
    /**
     * Display name to asset path, in fonts.json order; filled by getFontFileMap and null until
     * then.
     */
    private LinkedHashMap<String, String> fontFileMap;

    public static FontManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unsynchronized first check skip the
        // lock once the instance exists.
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    private FontManager(Context context) {
        this.context = context;
        textTypeEnabled = context.getResources().getBoolean(R.bool.hasTextType);
        if (!textTypeEnabled) {
            return;
        }
        defaultFontName = context.getString(R.string.defaultTextType);
        defaultFontFile = context.getString(R.string.defaultTextTypResFileName);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The preferences file is the package name with a leading underscore, e.g. package a.b
        // uses _a.b.
        prefs = context.getSharedPreferences(String.format("_%s", context.getPackageName()), Context.MODE_PRIVATE);
        // With nothing saved, the defaults from resources are used; if either value ends up empty,
        // as after a reset to the system font, nothing is loaded and currentFont stays null.
        String lastFontName = prefs.getString(KEY_FONT_NAME, defaultFontName);
        String lastFontFile = prefs.getString(KEY_FONT_FILE, defaultFontFile);
        if (!TextUtils.isEmpty(lastFontName) && !TextUtils.isEmpty(lastFontFile)) {
            loadFont(lastFontName, lastFontFile);
        }
        // Loaded here so switchFont and applyFontName, which read the field directly, find the
        // table filled.
        getFontFileMap();
    }

    /**
     * Applies the current font at once, then registers the view for later switches. Round views
     * supply their own receiver; any other view gets one receiver created here and kept in its
     * tag, so repeated calls do not register it twice. Each bind needs a matching unbindView, the
     * only place these registrations are released.
     */
    public void bindTextView(final TextView view) {
        if (view == null) {
            return;
        }
        if (!textTypeEnabled) {
            return;
        }
        if (currentFont != null) {
            applyCurrentTypeface(view);
        }
        BroadcastReceiver receiver = null;
        if (view instanceof RoundTextView) {
            receiver = ((RoundTextView) view).getReceiver();
        } else if (view instanceof RoundEditTextView) {
            receiver = ((RoundEditTextView) view).getReceiver();
        }
        if (receiver != null) {
            broadcastManager.registerReceiver(receiver, intentFilter);
        } else {
            if (view.getTag(receiverTagKey) == null) {
                BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String action = intent.getAction();
                        if (ACTION_FONT_SWITCH.equals(action)) {
                            // onFontChanged applies the manager's currentFont, which switchFont
                            // sets before broadcasting, so the view follows the font just chosen.
                            onFontChanged(view, intent.getStringExtra(KEY_FONT_NAME)
                                    , intent.getStringExtra(KEY_FONT_FILE));
                        }
                    }
                };
                broadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
                view.setTag(receiverTagKey, mBroadcastReceiver);
            }
        }
    }

    /**
     * @param view 解绑view使用当前FontManager绑定的Receiver
     */
    public void unbindView(View view) {
        if (view == null) {
            return;
        }
        if (!textTypeEnabled) {
            return;
        }
        BroadcastReceiver receiver = null;
        if (view instanceof RoundTextView) {
            receiver = ((RoundTextView) view).getReceiver();
        } else if (view instanceof RoundEditTextView) {
            receiver = ((RoundEditTextView) view).getReceiver();
        }
        if (receiver != null) {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
            }
        } else if (view.getTag(receiverTagKey) != null) {
            BroadcastReceiver mBroadcastReceiver = (BroadcastReceiver) view.getTag(receiverTagKey);
            if (broadcastManager != null && mBroadcastReceiver != null) {
                broadcastManager.unregisterReceiver(mBroadcastReceiver);
            }
            // Clearing the tag after unregistering lets a later bindTextView register this view
            // afresh.
            view.setTag(receiverTagKey, null);
        }
    }

    /**
     * Sets currentFont and currentFontFile and saves both, in tiers: an empty file selects
     * Typeface.DEFAULT and stores empty strings; otherwise the requested asset is tried, then the
     * default asset, and if that also throws it ends at Typeface.DEFAULT with empty saved values.
     */
    private void loadFont(String name, String fontFile) {
        if (!textTypeEnabled) {
            return;
        }
        // Empty saved values make the constructor skip loading on the next start, so the system
        // font stays in effect.
        if (TextUtils.isEmpty(fontFile)) {
            currentFont = new Pair<>(name, Typeface.DEFAULT);
            currentFontFile = "";
            prefs.edit().putString(KEY_FONT_NAME, "").apply();
            prefs.edit().putString(KEY_FONT_FILE, "").apply();
            return;
        }
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
            if (typeface != null) {
                currentFont = new Pair<>(name, typeface);
                currentFontFile = fontFile;

                prefs.edit().putString(KEY_FONT_NAME, name).apply();
                prefs.edit().putString(KEY_FONT_FILE, currentFontFile).apply();
            }
            // Returns after a load and also when createFromAsset yields null, leaving the previous
            // font in place; only an exception reaches the fallback below.
            return;
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // With no default asset configured, a failed load leaves the previous font unchanged.
        if (TextUtils.isEmpty(defaultFontFile)) {
            return;
        }
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), defaultFontFile);
            if (typeface != null) {
                currentFont = new Pair<>(defaultFontName, typeface);
                currentFontFile = defaultFontFile;

                prefs.edit().putString(KEY_FONT_NAME, defaultFontName).apply();
                prefs.edit().putString(KEY_FONT_FILE, currentFontFile).apply();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            currentFont = new Pair<>(name, Typeface.DEFAULT);
            currentFontFile = "";
            prefs.edit().putString(KEY_FONT_NAME, "").apply();
            prefs.edit().putString(KEY_FONT_FILE, "").apply();
        }
    }

    /**
     * Sets one view to a named font without touching the shared choice or notifying other views.
     * An empty name resets it to Typeface.DEFAULT; a name missing from fontFileMap, or a null map,
     * leaves the view as it is. The asset is loaded anew on every call.
     */
    @SuppressLint("RestrictedApi")
    public void applyFontName(TextView view, String fontName) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(fontName)) {
            view.setTypeface(Typeface.DEFAULT);
            return;
        }
        if (fontFileMap != null && fontFileMap.containsKey(fontName)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFileMap.get(fontName));
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
    }

    public String getCurrentFontName() {
        if (currentFont == null) {
            return null;
        }
        return currentFont.first;
    }

    public Typeface getCurrentTypeface() {
        if (currentFont == null) {
            return null;
        }
        return currentFont.second;
    }

    public void onFontChanged(TextView view, String name, String fontFile) {
        if (!textTypeEnabled) {
            return;
        }
        if (currentFont != null && currentFont.second != null && view != null) {
            applyCurrentTypeface(view);
        }
    }

    public void applyCurrentTypeface(TextView view) {
        // -1 marks "no style value"; only Round views supply one, which is then passed to
        // setTypeface together with the font.
        int textStyle = -1;
        if (currentFont == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (view instanceof RoundEditTextView) {
            textStyle = ((RoundEditTextView) view).textStyle;
        } else if (view instanceof RoundTextView) {
            textStyle = ((RoundTextView) view).textStyle;
        }
        // The system default is not set directly on Round views; they call their own
        // setXmlTypeface instead, while other views simply get Typeface.DEFAULT.
        if (currentFont.second == Typeface.DEFAULT) {
            if (view instanceof RoundTextView) {
                ((RoundTextView) view).setXmlTypeface();
            } else if (view instanceof RoundEditTextView) {
                ((RoundEditTextView) view).setXmlTypeface();
            } else {
                view.setTypeface(currentFont.second);
            }
        } else {
            if (textStyle != -1) {
                view.setTypeface(currentFont.second, textStyle);
                return;
            }
            view.setTypeface(currentFont.second);
        }
    }

    public Pair<String, Typeface> getCurrentFont() {
        return currentFont;
    }

    /**
     * @return 获取多个字体文件，读取自 assets 中的 fonts.json
     */
    public LinkedHashMap<String, String> getFontFileMap() {
        // Built once; after an IOException or JSONException the map keeps the entries parsed
        // before the failure and, being non-null, is never read again.
        if (fontFileMap == null) {
            fontFileMap = new LinkedHashMap<>();
            try {
                // Expected shape: an object whose fonts array holds objects with name and file
                // strings, e.g. {"fonts":[{"name":"Serif","file":"fonts/serif.ttf"}]}. A repeated
                // name keeps its first position but takes the later file.
                InputStream propertyStream = context.getAssets().open("fonts.json");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(propertyStream));
                String line;
                StringBuilder textBuilder = new StringBuilder();
                while ((line = bufferedReader.readLine()) != null) {
                    textBuilder.append(line);
                }
                JSONObject jo = new JSONObject(textBuilder.toString());
                JSONArray ja = jo.getJSONArray("fonts");
                for (int i = 0; i < ja.length(); i++) {
                    fontFileMap.put(ja.getJSONObject(i).getString("name"), ja.getJSONObject(i).getString("file"));
                }
            } catch (IOException ex) {
                ThrowableExtension.printStackTrace(ex);
            } catch (JSONException ex1) {
                ThrowableExtension.printStackTrace(ex1);
            }
        }
        return fontFileMap;
    }

    /**
     * An empty name resets to the system font and broadcasts without extras; a name absent from
     * fontFileMap does nothing at all.
     */
    public void switchFont(String fontName) {
        if (!textTypeEnabled) {
            return;
        }
        if (TextUtils.isEmpty(fontName)) {
            Intent intent = new Intent(FontManager.ACTION_FONT_SWITCH);

            loadFont(null, null);

            broadcastManager.sendBroadcast(intent);
            return;

        }
        if (fontFileMap != null && fontFileMap.containsKey(fontName)) {
            Intent intent = new Intent(FontManager.ACTION_FONT_SWITCH);
            intent.putExtra(KEY_FONT_NAME, fontName);
            intent.putExtra(KEY_FONT_FILE, fontFileMap.get(fontName));

            // Loading before sending matters, because receivers apply currentFont when the
            // broadcast is delivered.
            loadFont(fontName, fontFileMap.get(fontName));

            broadcastManager.sendBroadcast(intent);
        }
    }
}
