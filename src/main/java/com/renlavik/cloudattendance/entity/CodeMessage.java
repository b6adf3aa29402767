/*
 * Holds a returned code and message; equality and hashing use both, and success is derived from
 * code alone.
 */
package com.renlavik.cloudattendance.entity;

/**
 * Description:用于绑定命令校验放回格式的实体对象
 */
public class CodeMessage implements ApplicationEntity {
    /**
     * 返回的code 1正确 非1异常
     */
    private String code;

    /**
     * 返回信息
     */
    private String message;

    private boolean isSuccess;

    /**
     * Two objects are equal when code and message both match, with null matching only null; the
     * isSuccess field takes no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CodeMessage other = (CodeMessage) obj;
        if (code == null) {
            if (other.code != null) {
                return false;
            }
        } else if (!code.equals(other.code)) {
            return false;
        }
        if (message == null) {
            if (other.message != null) {
                return false;
            }
        } else if (!message.equals(other.message)) {
            return false;
        }
        return true;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines code then message with multiplier 31, null counting as 0, giving 31 * (31 +
        // h(code)) + h(message), so equal objects hash alike.
        result = prime * result + ((code == null ) ? 0 : code.hashCode());
        result = prime * result + ((message == null ) ? 0 : message.hashCode());
        return result;
    }

    /**
     * Reads code rather than the isSuccess field: code "1" gives true, while "0", "01" or null
     * give false.
     */
    public boolean isSuccess() {
        if ("1".equals(code)) {
            return true;
        }
        return false;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CodeMessage [code=" + code + ", message=" + message + "]";
    }

}
