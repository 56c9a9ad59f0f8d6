package com.cyvevel.common.android.ui.utils;

/**
 * Resource Utility class.
 */
public class ResourceUtil
{
}
