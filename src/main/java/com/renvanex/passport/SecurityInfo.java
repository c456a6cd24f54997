/*
 * Holds an account id and two optional Element records, one under the binded name and one under
 * the binging name, and reports whether each has a usable target. Element is a plain set of string
 * fields with getters and setters and no parsing or validation.
 */
package com.renvanex.passport;

import android.text.TextUtils;

public class SecurityInfo {

    private String sndaId;
    private Element bindedElement;
    private Element bingingElement;

    public String getSndaId() {
        return sndaId;
    }

    public void setSndaId(String sndaId) {
        this.sndaId = sndaId;
    }

    public Element getBindedElement() {
        return bindedElement;
    }

    public void setBindedElement(Element bindedElement) {
        this.bindedElement = bindedElement;
    }

    public Element getBingingElement() {
        return bingingElement;
    }

    public void setBingingElement(Element bingingElement) {
        this.bingingElement = bingingElement;
    }

    /**
     * True only when the element exists and its target is neither null nor empty. Other Element
     * fields are ignored, so an element with only a fromID still counts as not binded.
     */
    public boolean isBinded() {
        return bindedElement != null && !TextUtils.isEmpty(bindedElement.target);
    }

    /**
     * This is the same test as isBinded, applied to bingingElement. Both can be true at once,
     * since nothing ties the two fields together.
     */
    public boolean isBinding() {
        return bingingElement != null && !TextUtils.isEmpty(bingingElement.target);
    }

    /**
     * Static nested, so it can be created without a SecurityInfo. All six values, including the
     * time fields, stay raw strings and are never converted.
     */
    public static class Element {

        private String target;
        private String fromID;
        private String verifyType;
        private String validateTime;
        private String effectTime;
        private String lastUpdateIP;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getFromID() {
            return fromID;
        }

        public void setFromID(String fromID) {
            this.fromID = fromID;
        }

        public String getVerifyType() {
            return verifyType;
        }

        public void setVerifyType(String verifyType) {
            this.verifyType = verifyType;
        }

        public String getValidateTime() {
            return validateTime;
        }

        public void setValidateTime(String validateTime) {
            this.validateTime = validateTime;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public String getLastUpdateIP() {
            return lastUpdateIP;
        }

        public void setLastUpdateIP(String lastUpdateIP) {
            this.lastUpdateIP = lastUpdateIP;
        }
    }
}
