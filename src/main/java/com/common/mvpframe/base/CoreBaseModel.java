/*
 * Empty marker interface for the framework's model types; declares nothing.
 */
package com.common.mvpframe.base;

public interface CoreBaseModel {}
