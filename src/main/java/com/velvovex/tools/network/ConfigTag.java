/*
 * Declares an empty class that has no fields or methods.
 */
package com.velvovex.tools.network;

public class ConfigTag {
}
