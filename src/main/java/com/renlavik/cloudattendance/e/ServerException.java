/*
 * Marks a server-side failure as a subtype of AppException, so handlers that catch AppException
 * also catch it.
 */
package com.renlavik.cloudattendance.e;

/**
 * 服务器异常
 */
public class ServerException extends AppException
{
    private static final long serialVersionUID = 1L;

    public ServerException(String message)
    {
        super(message);
    }

    public ServerException(int exceptionCode, String message)
    {
        super(message);
    }
}
