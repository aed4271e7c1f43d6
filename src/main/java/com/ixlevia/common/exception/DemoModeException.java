/*
 * Unchecked exception with no state, constructors or message of its own.
 */
package com.ixlevia.common.exception;

/**
 * 演示模式异常类
 * 
 */
public class DemoModeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
}
