/*
 * A FileProvider whose shared paths come from the file_provider_paths XML resource.
 */
package com.valvara.base.provider;

import androidx.core.content.FileProvider;

import com.valvara.base.R;

public class ValvaraFileProvider extends FileProvider {
    public ValvaraFileProvider() {
        super(R.xml.file_provider_paths);
    }
}
