// MultiTypeAdapter 的条目列表，条目可为任意已注册类型
package com.pribevan.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
