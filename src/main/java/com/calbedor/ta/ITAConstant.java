package com.calbedor.ta;

/**
 * Constants of TA SDK: the application event types and the page event code.
 */
public interface ITAConstant {

    String EVENT_STARTUP = "bas_startup";

    String EVENT_RESUME = "bas_resume";

    String EVENT_SUSPEND = "bas_suspend";

    String EVENT_CODE_PAGE = "A0010";
}
