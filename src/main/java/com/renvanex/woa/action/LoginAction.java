/*
 * Runs one of two login steps, chosen by the first fillRequest argument. Step 0 sends request code
 * 204 to obtain a GUID. Step 1 sends request code 201 with encrypted credentials and reads back
 * session fields. The server's resultMsg holds key=value pairs separated by ^$^, which
 * extractValue picks apart.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.util.CryptoUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Locale;

import org.json.JSONObject;

public class LoginAction extends BaseAction {
	/**
	 * Indexed by step, so any step other than 0 or 1 throws at the RequestCode line.
	 */
	private static final String[] resultCodes = {"204", "201"};	
	private int step;

	public LoginAction(Context context) {
		super(context, 4);
	}
	
	@Override
	protected String getEndpoint() {
		return ActionUrls.LOGIN_URL;
	}
	
    private static int parseIntValue(String data, String key)
    {
      try {
        int i = Integer.parseInt(extractValue(data, key));
        return i;
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
	        // -1 covers both a missing key and a non-numeric value.
	        return -1;
    }
  
    private static String extractValue(String data, String key) {
        /** 
         * 将data和key都toUpperCase，保证从大写的data中可以查找到对应key。 
         * 值以 ^$^ 分隔。 
         */  
  
        int keyStart = data.toUpperCase(Locale.getDefault()).indexOf(  
                key.toUpperCase(Locale.getDefault()) + "=");  
        if (keyStart < 0) {  
          return null;  
        }  
        // Example: data GUID=ab12^$^X=1 and key GUID give keyStart 0, valueStart 5, valueEnd 9,
        // value ab12; the last pair runs to the end of data.
        int valueStart = keyStart + key.length() + 1;  
        int valueEnd = data.indexOf("^$^", valueStart);  
        if (valueEnd < 0) {  
          return data.substring(valueStart);  
        }  
        return data.substring(valueStart, valueEnd);  
    }
    
	@Override
	public void parseResponse(JSONObject json) throws Exception {
		String message = json.getString("resultMsg");
		switch(step)
		{
		case 0:
			Log.i("ActionSupport", "get login guid success");
			result = extractValue(message,"GUID");
			break;
		case 1:
			Log.i("ActionSupport", "get login result success");
			String sessionKey = extractValue(message, "SESSIONKEY");
			String authenState = extractValue(message, "AuthenState");
			String sessionId = extractValue(message, "SessionID");
			String sndaId = extractValue(message, "SndaID");
			String isNeedFullInfo = extractValue(message, "IsNeedFullInfo");
			String retValue = extractValue(message, "RetValue");
			
			// No session id means the login was refused inside a successful reply; the code and
			// message come from RetValue and DescMsg, but observers still see status 0.
			if(sessionId == null)
			{
				resultCode = parseIntValue(message, "RetValue");
				resultMessage = extractValue(message, "DescMsg");
			}
			
			result = new String[]{sessionId, sndaId, sessionKey, authenState, isNeedFullInfo, retValue};
		}
	}
	

	public void fillRequest(Object... values) {
		step = ((Integer)values[0]).intValue();
		switch(step)
		{
		case 0:
			break;
		case 1:
        	String randStr = CryptoUtil.randomString(8);
        	String publicKey = GuidAction.getPubKey(context);
        	// The 8-character random string prefixes values[1] in the public-key signature and is
        	// also the key for encrypting account and password.
        	String signature = CryptoUtil.encryptByPublicKey(publicKey, randStr + values[1]);
        	params.put("signature", signature);
        	params.put("pubKeyVersion", GuidAction.getPubKeyVersion(context));
        	params.put("AutoLogin", "1");
        	params.put("SaveTime", "30");
        	params.put("Account", CryptoUtil.encrypt(String.valueOf(values[2]), randStr));
        	params.put("Pwd", CryptoUtil.encrypt(String.valueOf(values[3]), randStr));
			break;
		}
		params.put("RequestCode", resultCodes[step]);
		addCommonParams();
	}
}
