/*
 * Reuses the androidx FileProvider unchanged, under a class name of its own.
 */
package com.norsavel.health_code.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
