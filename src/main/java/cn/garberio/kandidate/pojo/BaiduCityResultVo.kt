package cn.garberio.kandidate.pojo

/** Baidu reverse-geocoding response (the app reads no field of it). */
class BaiduCityResultVo(var status: Int = 0)
