/*
 * Four load kinds, declared as LOAD, FLASH, MORE and OTHER.
 */
package com.pribevan.view.xrecyclerview;

public enum LoadType {
   LOAD, FLASH, MORE, OTHER
}
