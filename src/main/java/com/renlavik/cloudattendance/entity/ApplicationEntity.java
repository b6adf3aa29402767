/*
 * Marker interface with no members; CodeMessage implements it.
 */
package com.renlavik.cloudattendance.entity;

public interface ApplicationEntity {
}
