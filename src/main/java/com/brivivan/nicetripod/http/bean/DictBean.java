/*
 * Immutable key/value option: getDictKey is what gets submitted, while toString returns the value,
 * so menus that display items by toString show it.
 */
package com.brivivan.nicetripod.http.bean;

/**
 * 字典项：key 提交给服务器，value 显示给用户。
 */
public class DictBean {
    private final String dictKey;
    private final String dictValue;

    public DictBean(String key, String value) {
        dictKey = key;
        dictValue = value;
    }

    public String getDictKey() {
        return dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    /** 菜单弹窗里显示 value */
    @Override
    public String toString() {
        return dictValue;
    }
}
