/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.velvovex.adapter.concern;

public class ConcernFragmentAdapter {
}
