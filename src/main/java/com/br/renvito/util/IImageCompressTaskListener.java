/*
 * Callback for image compression: onComplete receives the compressed files, onError the failure.
 */
package com.br.renvito.util;

import java.io.File;
import java.util.List;

/**
 * @description Interface da ocmpactação
 */

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);
    void onError(Throwable error);
}
