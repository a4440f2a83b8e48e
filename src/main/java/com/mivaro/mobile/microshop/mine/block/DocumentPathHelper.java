package com.mivaro.mobile.microshop.mine.block;

/**
 * The name some callers use for DocumentPathUtils (same getPathFromUri).
 */
public class DocumentPathHelper extends DocumentPathUtils {
}
