package com.renvanex.woa;

/** Callback of binding a mobile. */
public interface OnBindListener extends IResult {
}
