/*
 * Queries which phone number or email is bound to an account, and which one is being bound, then
 * turns the reply into a SecurityInfo left in meesage. putReqData must run first, because it
 * stores the type and sndaId that getURL and onSuccess read later. A type of 0 selects the phone
 * endpoint and the phone-named reply keys. Any other value selects the email ones.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.SecurityInfo;

import org.json.JSONObject;

public class QueryBindedAction extends BindAction {

	/**
	 * Kept from putReqData so that onSuccess can set it on every SecurityInfo it builds, including
	 * the unbound case.
	 */
	private String sndaId;
	
	public QueryBindedAction(Context context) {
		super(context, 4);
	}

	@Override
	public void putReqData(Object... args) {
		// args[0] is the type and args[1] the account id. A non-Integer args[0] throws
		// ClassCastException, and String.valueOf turns a null args[1] into the text "null".
		type = (Integer) args[0];
		sndaId = String.valueOf(args[1]);

		gContent.put("sndaId", sndaId);
		
		putBasicData(2);
	}

	@Override
	protected String getURL() {
		// Only 0 picks the phone endpoint; values such as 1, 2 or -1 all fall through to email.
		if (type == 0) {
			return "http://hps.passport.example/authen/realInfoPhone/query";
		} else {
			return "http://hps.passport.example/authen/realInfoEmail/query";
		}
	}

	@Override
    public void onSuccess(JSONObject resp) throws Exception {
	    JSONObject data = resp.getJSONObject("data");
	    
	    //没额外的数据，代表没绑定邮箱或者手机
		boolean noBinded = !data.has(type == 0 ? "pphone" : "pemail");
	    // When the bound-target key is absent, both elements are set to null and the method
	    // returns early, so none of the p- or v-prefixed fields are read.
	    if (noBinded) {
	    	SecurityInfo info = new SecurityInfo();
	        info.setSndaId(sndaId);
	        info.setBindedElement(null);
	        info.setBingingElement(null);
	        meesage = info;
	        return;
        }
	    
	    //已绑定的手机或邮箱
	    JSONObject data_p = data;
	    // The bound element reads the p-prefixed keys, and only the target key depends on type.
	    // For example, type 0 reads "pphone" while the other five keys are the same for both
	    // types. getString throws JSONException if a key is missing.
	    String pTarget = data_p.getString(type == 0 ? "pphone" : "pemail");
		String pFromID = data_p.getString("pfromId");
        String pVerifyType = data_p.getString("pverifyType");
        String pValidateTime = data_p.getString("pvaliDateTime");
        String pEffectTime = data_p.getString("peffectTime");
        String pLastUpdateIP = data_p.getString("plastUpdateIp");
        
        SecurityInfo.Element bindedElement = new SecurityInfo.Element();
        bindedElement.setTarget(pTarget);
        bindedElement.setFromID(pFromID);
        bindedElement.setVerifyType(pVerifyType);
        bindedElement.setValidateTime(pValidateTime);
        bindedElement.setEffectTime(pEffectTime);
        bindedElement.setLastUpdateIP(pLastUpdateIP);
        
        //正在绑定的手机或邮箱
        JSONObject data_v = data;
        // The element being bound reads the v-prefixed keys from the same data object.
        String vTarget = data_v.getString(type == 0 ? "vphone" : "vemail");
		String vFromID = data_v.getString("vfromId");
        String vVerifyType = data_v.getString("vverifyType");
        String vValidateTime = data_v.getString("vvalidateTime");
        String vEffectTime = data_v.getString("veffectTime");
        String vLastUpdateIP = data_v.getString("vlastUpdateIp");
        
        SecurityInfo.Element bingingElement = new SecurityInfo.Element();
        bingingElement.setTarget(vTarget);
        bingingElement.setFromID(vFromID);
        bingingElement.setVerifyType(vVerifyType);
        bingingElement.setValidateTime(vValidateTime);
        bingingElement.setEffectTime(vEffectTime);
        bingingElement.setLastUpdateIP(vLastUpdateIP);
        
        SecurityInfo info = new SecurityInfo();
        info.setSndaId(sndaId);
        info.setBindedElement(bindedElement);
        info.setBingingElement(bingingElement);
        
        meesage = info;
    }

}
