/*
 * Subclasses the JPush JCommonService unchanged, inheriting all of its behaviour.
 */
package com.tellarix.compass.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
