package com.renvanex.woa;

/** Callback of setting the real name and ID number. */
public interface OnSetRealInfoListener extends IResult {
}
