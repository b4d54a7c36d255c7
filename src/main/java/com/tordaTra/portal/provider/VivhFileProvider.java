/*
 * Registers a FileProvider subclass whose shareable paths come from the my_file_paths XML
 * resource.
 */
package com.tordaTra.portal.provider;

import androidx.core.content.FileProvider;

import com.tordaTra.portal.R;

public class VivhFileProvider extends FileProvider {

    public VivhFileProvider() {
        super(R.xml.my_file_paths);
    }
}
