/*
 * Maps numeric message types to the handler class that processes them; the only entry sends type
 * 101 to VasCallbackService.
 */
package com.zendato.imp.enums;

import com.zendato.imp.rewrite.VasCallbackService;

public enum MsgType {
    VAS_CALLBACK(101, "VAS_CALLBACK", VasCallbackService.class),
    ;

    private final Integer value;

    private final String name;

    private final Class clazz;

    MsgType(Integer value, String name, Class clazz) {
        this.value = value;
        this.name = name;
        this.clazz = clazz;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Class getClazz() {
        return clazz;
    }

    /**
     * Scans every constant and compares with Integer.equals, so an unknown or null value returns
     * null and callers must handle that.
     */
    public static Class getClazzByValue(Integer value) {
        for (MsgType msgType : MsgType.values()) {
            if (msgType.getValue().equals(value)) {
                return msgType.getClazz();
            }
        }
        return null;
    }
}
