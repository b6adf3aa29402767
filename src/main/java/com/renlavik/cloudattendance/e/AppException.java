/*
 * Checked exception for application errors; both constructors hand the message to Exception as its
 * detail text.
 */
package com.renlavik.cloudattendance.e;

public class AppException extends Exception
{
    private static final long serialVersionUID = 1L;
    // constructors
    public AppException(String message)
    {
        super(message);
    }

    public AppException(int exceptionCode, String message)
    {
        super(message);
    }
}
