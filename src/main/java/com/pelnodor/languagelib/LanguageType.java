package com.pelnodor.languagelib;

/**
 * 功能:support语言种类
 */
public class LanguageType {
    /**
     * 跟随系统
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 中文简体
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
    /**
     * 日文
     */
    public static final int LANGUAGE_JAPANESE = 3;
}
