package com.ixlevia.common.core.domain;

import com.ixlevia.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 操作消息提醒
 * 
 */
public class AjaxResult extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    /** 状态码 */
    public static final String CODE_TAG = "code";

    /** 返回内容 */
    public static final String MSG_TAG = "msg";

    /** 数据对象 */
    public static final String DATA_TAG = "data";

    /**
     * 初始化一个新创建的 AjaxResult 对象，使其表示一个空消息。
     */
    public AjaxResult()
    {
    }

    /**
     * 初始化一个新创建的 AjaxResult 对象
     * 
     * @param code 状态码
     * @param msg 返回内容
     */
    public AjaxResult(int code, String msg)
    {
        // Calls super.put directly, because the overridden put returns this for chaining.
        super.put(CODE_TAG, code);
        // HashMap does not keep insertion order, so the order of the JSON fields is not
        // guaranteed.
        super.put(MSG_TAG, msg);
    }

    /**
     * 初始化一个新创建的 AjaxResult 对象
     * 
     * @param code 状态码
     * @param msg 返回内容
     * @param data 数据对象
     */
    public AjaxResult(int code, String msg, Object data)
    {
        super.put(CODE_TAG, code);
        super.put(MSG_TAG, msg);
        // A null data value leaves the data key out entirely, so clients must handle a missing
        // data field.
        if (StringUtils.isNotNull(data))
        {
            super.put(DATA_TAG, data);
        }
    }

    /**
     * 返回成功消息
     * 
     * @return 成功消息
     */
    public static AjaxResult success()
    {
        // The result is code 200 with the default message and an empty data map.
        return AjaxResult.success("操作成功");
    }

    /**
     * 返回成功数据
     * 
     * @return 成功消息
     */
    public static AjaxResult success(Object data)
    {
        // A String argument resolves to success(String msg) instead, so string data ends up as the
        // message.
        return AjaxResult.success("操作成功", data);
    }

    /**
     * 返回成功消息
     * 
     * @param msg 返回内容
     * @return 成功消息
     */
    public static AjaxResult success(String msg)
    {
        // An empty map is passed so that a message-only success still carries a data object.
        return AjaxResult.success(msg, new HashMap<>());
    }

    /**
     * 返回成功消息
     * 
     * @param msg 返回内容
     * @param data 数据对象
     * @return 成功消息
     */
    public static AjaxResult success(String msg, Object data)
    {
        // Code 200 marks success in the body. It is independent of the HTTP status.
        return new AjaxResult(200, msg, data);
    }

    /**
     * 返回错误消息
     * 
     * @return 错误消息
     */
    public static AjaxResult error()
    {
        // The result is code 500 with the default message and an empty data map.
        return AjaxResult.error("操作失败");
    }

    /**
     * 返回错误消息
     * 
     * @param msg 返回内容
     * @return 警告消息
     */
    public static AjaxResult error(String msg)
    {
        // An empty map keeps the data key present, as on success.
        return AjaxResult.error(msg, new HashMap<>());
    }

    /**
     * 返回错误消息
     * 
     * @param msg 返回内容
     * @param data 数据对象
     * @return 警告消息
     */
    public static AjaxResult error(String msg, Object data)
    {
        // Every error defaults to code 500 unless error(int, String) is used instead.
        return new AjaxResult(500, msg, data);
    }

    /**
     * 返回错误消息
     * 
     * @param code 状态码
     * @param msg 返回内容
     * @return 警告消息
     */
    public static AjaxResult error(int code, String msg)
    {
        // There is no overload that takes both a custom code and data; data is always an empty map
        // here.
        return new AjaxResult(code, msg, new HashMap<>());
    }

    /**
     * 方便链式调用
     * 
     * @param key 键
     * @param value 值
     * @return 数据对象
     */
    @Override
    public AjaxResult put(String key, Object value)
    {
        // Returning this lets put calls be chained.
        super.put(key, value);
        // HashMap.put would return the previous value; this override drops that value in favour of
        // chaining.
        return this;
    }

    /**
     * 方便链式调用
     *
     * @param key 键
     * @param value 值
     * @return 当前对象
     */
    public AjaxResult data(String key, Object value) {
        // Replaces any existing data with a new single-entry map. Calling data twice keeps only
        // the last pair.
        super.put(DATA_TAG, new AjaxResult().put(key,value));
        // The nested map is a bare AjaxResult, with no code or msg, because the no-arg constructor
        // adds nothing.
        return this;
    }
}
