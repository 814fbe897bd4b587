/*
 * Subclasses the JPush JCommonService with an empty body, inheriting all of its behavior.
 */
package cn.garberio.kandidate.ui.service

import cn.jpush.android.service.JCommonService

class MJCommonService : JCommonService(){
}
