/*
 * Declares an empty final class with no fields or methods.
 */
package com.renlavik.cloudattendance;

public final class PlaceholderResources {
}
